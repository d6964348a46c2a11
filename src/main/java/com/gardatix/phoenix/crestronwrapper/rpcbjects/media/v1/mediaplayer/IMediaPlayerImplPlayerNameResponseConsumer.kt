/*
 * Completes a Single<RpcPlayerName> from one RPC reply. ResponseConsumer is built with the reply
 * id, target type and Moshi, and handle receives the raw reply plus an already converted value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPlayerName
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplPlayerNameResponseConsumer(
    private val owner: IMediaPlayerImplPlayerNameCommand,
    private val emitter: SingleEmitter<RpcPlayerName>,
    private val commandId: Int,
    responseId: Int,
    type: Type,
    moshi: Moshi
) : ResponseConsumer<Any>(responseId, type, moshi) {
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        // If there is neither an error nor a value, handle throws NullPointerException and leaves
        // the emitter untouched.
        when {
            // Checked before the value, so an error reply fails the Single with its error JSON
            // even when a value is also present.
            rpcResponse.hasError() -> emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
            response != null -> emitter.onSuccess(response as RpcPlayerName)
            else -> throw NullPointerException()
        }
    }
}
