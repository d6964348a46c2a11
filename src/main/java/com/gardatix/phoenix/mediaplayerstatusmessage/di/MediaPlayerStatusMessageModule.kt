/*
 * Koin module wiring the media player status message screen: a scoped presenter built from a
 * NavigationStatusMessage parameter, and a factory for the button adapter.
 */
package com.gardatix.phoenix.mediaplayerstatusmessage.di

import android.view.LayoutInflater

import com.gardatix.phoenix.mediaplayerstatusmessage.ui.MediaPlayerStatusMessageButtonAdapter
import com.gardatix.phoenix.mediaplayerstatusmessage.ui.MediaPlayerStatusMessageContract
import com.gardatix.phoenix.mediaplayerstatusmessage.ui.MediaPlayerStatusMessagePresenter
import com.gardatix.phoenix.phoenixnavigation.model.NavigationStatusMessage

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val MEDIA_PLAYER_STATUS_MESSAGE_SCOPE = "Media player status message scope"

val mediaPlayerStatusMessageModule = module {
    scope(named(MEDIA_PLAYER_STATUS_MESSAGE_SCOPE)) {
        // One presenter per scope instance; schedulers and the router dispatcher are set before
        // start(), so the presenter starts fully configured, and callers must pass the
        // NavigationStatusMessage as a parameter.
        scoped {
            (statusMessageModel: NavigationStatusMessage) ->
            MediaPlayerStatusMessagePresenter(statusMessageModel, get())
                .apply {
                    setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                    setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                    setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                    start()
                } as MediaPlayerStatusMessageContract.Presenter
        }
    }

    // A new adapter per request, built from a caller-supplied inflater and a click callback taking
    // an Int.
    factory { (inflater: LayoutInflater, onButtonClicked: (Int) -> Unit) ->
        MediaPlayerStatusMessageButtonAdapter(inflater, onButtonClicked)
    }
}
