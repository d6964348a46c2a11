/*
 * Builds the remote keypad presenter for Koin inside a named scope. Its queries and command sender
 * come from the graph, then its schedulers and router dispatcher are set, and it is started.
 */
package com.gardatix.phoenix.remotekeypad.di

import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.remotekeypad.ui.RemoteKeypadContract
import com.gardatix.phoenix.remotekeypad.ui.RemoteKeypadPresenter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val REMOTE_KEYPAD_SCOPE = "Remote keypad scope"

val remoteKeypadModule: Module = module(override = false, createdAtStart = false) {
    // Scopes
    scope(named(REMOTE_KEYPAD_SCOPE)) {
        // Parameters are read by position, so callers must pass the MediaId first and the
        // MediaType second; each scope instance keeps one presenter.
        scoped<RemoteKeypadContract.Presenter> { (mediaId: MediaId, mediaType: MediaType) ->
            RemoteKeypadPresenter(mediaId, mediaType,
                    querySupportedKeypadKeys = get(),
                    queryPreferredAudioActiveSource = get(),
                    queryRoomVideoActiveSource = get(),
                    sendCommand = get()
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
            }.also {
                // This runs after the property setters above, so start sees the schedulers and
                // dispatcher already assigned.
                it.start()
            }
        }
    }
}
