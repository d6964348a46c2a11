/*
 * Koin module that wires the media player browse screen. Inside a named scope it builds one
 * presenter per scope instance, takes the media id from the first injection parameter, fills the
 * rest from the graph, attaches schedulers and a router dispatcher, and starts it at creation. Two
 * factories build the item and command adapters from values the caller passes at resolution.
 */
package com.gardatix.phoenix.mediaplayerbrowse.di

import android.view.LayoutInflater

import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.extensions.SimpleOnTouchListener
import com.gardatix.phoenix.mediaplayerbrowse.ui.MediaPlayerBrowseCommandAdapter
import com.gardatix.phoenix.mediaplayerbrowse.ui.MediaPlayerBrowseContract
import com.gardatix.phoenix.mediaplayerbrowse.ui.MediaPlayerBrowseItemAdapter
import com.gardatix.phoenix.mediaplayerbrowse.ui.MediaPlayerBrowsePresenter
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListFunction

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Callers must open the scope with this exact name, or the scoped presenter cannot be resolved.
 */
const val MEDIA_PLAYER_BROWSE_SCOPE = "Media player browse scope"

val mediaPlayerBrowseModule = module {
    scope(named(MEDIA_PLAYER_BROWSE_SCOPE)) {
        scoped<MediaPlayerBrowseContract.Presenter> {
            MediaPlayerBrowsePresenter(
                mediaId = it[0],
                queryPreferredAudioActiveSourceId = get(),
                queryPreferredAudioActiveSource = get(),
                queryMenuState = get(),
                queryBrowseData = get(),
                queryMenuLevel = get(),
                selectBrowseItem = get(),
                startHoldingMenuItem = get(),
                stopHoldingMenuItem = get(),
                executeListFunction = get(),
                queryIsMediaPyngReadyWithDelay = get(),
                queryIsMenuBusy = get(),
                queryListChanged = get(),
                queryMediaUserMessage = get()
            ).apply {
                // The schedulers and dispatcher are set before start(), so the presenter has them
                // when it starts.
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                start()
            }
        }
    }

    // Parameters are bound by position, so the caller must pass them in this order.
    factory { (inflater: LayoutInflater, imageLoader: ImageLoader, onItemClicked: (Int) -> SimpleOnTouchListener) ->
        MediaPlayerBrowseItemAdapter(inflater, imageLoader, onItemClicked)
    }

    factory { (inflater: LayoutInflater, onCommandClicked: (ListFunction) -> Unit) ->
        MediaPlayerBrowseCommandAdapter(inflater, onCommandClicked)
    }
}
