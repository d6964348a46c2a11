/*
 * Turns a state-changed event's streamState into a StreamState; StreamStateChangeFilter runs
 * first, so the value is non-null here.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcMediaPlayerStateChangedEvent
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.StreamState
import io.reactivex.functions.Function

internal object StreamStateEventMapper : Function<RpcMediaPlayerStateChangedEvent, StreamState> {

    override fun apply(it: RpcMediaPlayerStateChangedEvent) = StreamState(it.streamState)
}
