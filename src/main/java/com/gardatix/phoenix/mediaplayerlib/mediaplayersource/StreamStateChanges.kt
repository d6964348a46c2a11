/*
 * Emits the player's initial stream state first, then a StreamState for each later state-changed
 * event that carries a stream state.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.StreamState
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class StreamStateChanges(private val player: PlayerWithState) : Function<StreamState, Flowable<StreamState>> {

    override fun apply(initialValue: StreamState): Flowable<StreamState> =
        player.mediaPlayer.stateChangedEvent()
            .filter(StreamStateChangeFilter)
            .map(StreamStateEventMapper)
            .startWith(initialValue)
}
