/*
 * Completes the single for a stream-state request when its RPC response arrives. If hasError is
 * true, the emitter fails with an RpcException made from the error JSON; otherwise the decoded
 * RpcStreamState is emitted. The constructor forwards the response id, type and Moshi to
 * ResponseConsumer.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStreamState
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplStreamStateCommandConsumer(
    private val outer: IMediaPlayerImplStreamStateCommand,
    private val emitter: SingleEmitter<RpcStreamState>,
    private val commandId: Int,
    responseId: Int,
    responseType: Type,
    moshi: Moshi
) : ResponseConsumer<RpcStreamState>(responseId, responseType, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcStreamState?) {
        // tryOnError is used so that an error arriving after disposal is swallowed rather than
        // raised again.
        if (rpcResponse.hasError()) {
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            // The non-error path requires the decoded response to be present; a null value makes
            // !! throw.
            emitter.onSuccess(response!!)
        }
    }
}
