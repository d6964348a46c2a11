/*
 * Opens the Sonos app from the current player state's launch URI. invoke reads only the first
 * emitted state. When its URI starts with the identifier, invoke first reports the Sonos-active
 * status as true, and only after that completes does it pass the URI to the launcher. Other URIs
 * complete without any action.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource

import io.reactivex.Completable

private const val SONOS_DEEP_LINK_IDENTIFIER = "sonos"

class LaunchSonosApp(private val reportSonosActiveStatus: ReportSonosActiveStatus,
                     private val mediaPlayerSource: MediaPlayerSource,
                     private val launchSonosAppWithUri: LaunchSonosAppWithUri) :
        CommandUseCase {

    /**
     * firstOrError fails the Completable if the state stream ends without emitting.
     */
    override fun invoke() = mediaPlayerSource.mediaPlayerState()
            .firstOrError()
            .flatMapCompletable {
                val launchUri = it.launchUri
                if (launchUri != null) {
                    if (launchUri.startsWith(SONOS_DEEP_LINK_IDENTIFIER, true)) {
                        reportSonosActiveStatus(true)
                                .andThen(launchSonosAppWithUri(launchUri))
                    }
                    else{
                        Completable.complete()
                    }
                }
                else {
                    Completable.error(IllegalStateException("Open-in-Sonos button should not be visible"))
                }
            }
}
