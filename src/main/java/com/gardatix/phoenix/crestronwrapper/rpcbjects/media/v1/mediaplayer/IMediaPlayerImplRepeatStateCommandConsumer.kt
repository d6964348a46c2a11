/*
 * Settles the single waiting on a repeat-state request when its RPC response arrives. An error
 * response fails the emitter with an RpcException; any other response emits the decoded
 * RpcRepeatState as success. The response id, response type and Moshi instance go to the
 * ResponseConsumer base.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcRepeatState
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplRepeatStateCommandConsumer(
    private val outer: IMediaPlayerImplRepeatStateCommand,
    private val emitter: SingleEmitter<RpcRepeatState>,
    private val commandId: Int,
    responseId: Int,
    responseType: Type,
    moshi: Moshi
) : ResponseConsumer<RpcRepeatState>(responseId, responseType, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcRepeatState?) {
        // tryOnError is used so that an error reaching an already disposed emitter is dropped
        // instead of being raised again.
        if (rpcResponse.hasError()) {
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            // The success branch needs a decoded value: a null response here makes !! throw a
            // NullPointerException.
            emitter.onSuccess(response!!)
        }
    }
}
