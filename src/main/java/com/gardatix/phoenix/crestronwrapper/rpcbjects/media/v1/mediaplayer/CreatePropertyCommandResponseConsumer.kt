/*
 * Ends one pending Single from an RPC response: an error fails it with an RpcException, and any
 * other response emits its value untyped as Any.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

internal class CreatePropertyCommandResponseConsumer(
    private val outer: CreatePropertyCommandConsumerFactory,
    private val emitter: SingleEmitter<Any>,
    private val commandId: Int,
    responseId: Int,
    type: Type,
    moshi: Moshi)
    : ResponseConsumer<Any>(responseId, type, moshi)
{
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?)
    {
        if (rpcResponse.hasError())
        {
            // The message is the error JSON as text; tryOnError skips the global error handler if
            // the Single is already disposed.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        }
        else
        {
            // No cast happens here, but a null value throws NullPointerException instead of
            // reaching the emitter.
            emitter.onSuccess(response ?: throw NullPointerException())
        }
    }
}
