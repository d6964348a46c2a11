/*
 * Passes only state-changed events that carry a non-null streamState, so events without one
 * produce no emission.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcMediaPlayerStateChangedEvent
import io.reactivex.functions.Predicate

internal object StreamStateChangeFilter : Predicate<RpcMediaPlayerStateChangedEvent> {

    override fun test(it: RpcMediaPlayerStateChangedEvent) = it.streamState != null
}
