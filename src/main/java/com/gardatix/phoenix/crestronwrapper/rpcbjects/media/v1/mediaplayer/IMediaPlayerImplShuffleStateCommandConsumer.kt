/*
 * Completes a pending shuffle-state single when its RPC response comes in: hasError picks between
 * failing with an RpcException and emitting the decoded RpcShuffleState. The ResponseConsumer base
 * receives the response id, response type and Moshi instance for decoding.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcShuffleState
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplShuffleStateCommandConsumer(
    private val outer: IMediaPlayerImplShuffleStateCommand,
    private val emitter: SingleEmitter<RpcShuffleState>,
    private val commandId: Int,
    responseId: Int,
    responseType: Type,
    moshi: Moshi
) : ResponseConsumer<RpcShuffleState>(responseId, responseType, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcShuffleState?) {
        // The error branch turns errorJson into its string form for the RpcException message;
        // tryOnError ignores an emitter that has already been disposed.
        if (rpcResponse.hasError()) {
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            // An error-free response must come with a decoded value, since !! throws a
            // NullPointerException on null.
            emitter.onSuccess(response!!)
        }
    }
}
