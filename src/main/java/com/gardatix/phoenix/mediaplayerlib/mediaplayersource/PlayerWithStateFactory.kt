/*
 * Produces, per media player, a stream of that player paired with its current supported-property
 * list. A real player is registered for state-changed events under this device's id, then its
 * properties are queried and kept current from events. When the stream ends or is cancelled, the
 * player is deregistered again.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.noOpMediaPlayer

import io.reactivex.Flowable

internal class PlayerWithStateFactory(private val impl: MediaPlayerSourceImpl) : (IMediaPlayer) -> Flowable<PlayerWithState> {

    override operator fun invoke(mediaPlayer: IMediaPlayer): Flowable<PlayerWithState> {
        return when {
            // Identity check: the shared no-op player skips registration and gets one fixed entry
            // with no properties.
            mediaPlayer === noOpMediaPlayer -> Flowable.just(PlayerWithState(mediaPlayer, emptyList()))
            else -> mediaPlayer
                .registerStateChangedEvent(impl.deviceInfo.deviceId)
                .andThen(
                    mediaPlayer
                        .propertiesSupported()
                        .map { it.propertiesSupported }
                        .flatMapPublisher { initialPropertiesSupported ->
                            mediaPlayer
                                .stateChangedEvent()
                                .filter { it.propertiesSupported != null }
                                .map { it.propertiesSupported ?: emptyList() }
                                .startWith(initialPropertiesSupported)
                        })
                .distinctUntilChanged()
                .doFinally { with(impl) { mediaPlayer.deregisterStateChangedEvent(impl.deviceInfo.deviceId).deregisterEvent() } }
                .map { PlayerWithState(mediaPlayer, it) }
        }
    }
}
