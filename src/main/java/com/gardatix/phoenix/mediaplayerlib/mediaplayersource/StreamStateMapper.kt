/*
 * Converts the RPC stream-state response into the library's StreamState by copying its streamState
 * value.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStreamState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.StreamState
import io.reactivex.functions.Function

internal object StreamStateMapper : Function<RpcStreamState, StreamState> {

    override fun apply(it: RpcStreamState) = StreamState(it.streamState)
}
