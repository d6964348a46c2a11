/*
 * Turns a player and its supported properties into a stream of elapsed seconds: one initial
 * reading, followed by each elapsed time carried by a state-changed event.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcElapsedSec

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function

internal object NonSharedElapsedSecFunction : Function<PlayerWithState, Flowable<Int>> {

    override fun apply(player: PlayerWithState): Flowable<Int> {
        val empty = RpcElapsedSec.EMPTY

        // A missing elapsed time is reported as -1
        return (if (player.supportedProperties.contains("ElapsedSec")) {
            player.mediaPlayer.elapsedSec()
        } else {
            Single.just(empty)
        })
            .map { it.elapsedSec ?: ELAPSED_SEC_EMPTY }
            .flatMapPublisher { initialValue ->
                player
                    .mediaPlayer
                    .stateChangedEvent()
                    .filter { it.elapsedSec != null }
                    .map { it.elapsedSec ?: ELAPSED_SEC_EMPTY }
                    .startWith(initialValue)
            }
    }
}
