/*
 * Completes a Single<RpcLaunchUri> from one RPC reply. ResponseConsumer is built with the reply
 * id, target type and Moshi, and handle receives the raw reply plus an already converted value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcLaunchUri
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplLaunchUriResponseConsumer(
    private val owner: IMediaPlayerImplLaunchUriCommand,
    private val emitter: SingleEmitter<RpcLaunchUri>,
    private val commandId: Int,
    responseId: Int,
    type: Type,
    moshi: Moshi
) : ResponseConsumer<Any>(responseId, type, moshi) {
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        when {
            // Checked before the value, so an error reply fails the Single with its error JSON
            // even when a value is also present.
            rpcResponse.hasError() -> emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
            // A non-null value of any other type makes this cast throw ClassCastException.
            response != null -> emitter.onSuccess(response as RpcLaunchUri)
            else -> throw NullPointerException()
        }
    }
}
