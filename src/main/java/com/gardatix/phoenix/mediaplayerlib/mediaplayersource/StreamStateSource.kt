/*
 * Builds each player's stream-state Flowable. It reads the initial value only when the player
 * lists "StreamState" among its supported properties. It converts that value with
 * StreamStateMapper, then hands it to StreamStateChanges, which follows it with later
 * state-changed events.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStreamState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.StreamState
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function

internal object StreamStateSource : Function<PlayerWithState, Flowable<StreamState>> {

    // Players that don't report StreamState start from the empty state.
    override fun apply(player: PlayerWithState) =
        (if (player.supportedProperties.contains("StreamState"))
            player.mediaPlayer.streamState()
        else Single.just(RpcStreamState.EMPTY))
            .map(StreamStateMapper)
            .flatMapPublisher(StreamStateChanges(player))
}
