/*
 * Settles one pending Single with either an RpcException or an RpcActionsSupported, depending on
 * the RPC response handed to handle.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcActionsSupported
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

internal class ActionsSupportedResponseConsumer(
    private val outer: ActionsSupportedConsumerFactory,
    private val emitter: SingleEmitter<RpcActionsSupported>,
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
            // tryOnError leaves the global error handler out if the Single was already disposed,
            // and the error JSON's text becomes the exception message.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        }
        else
        {
            // A null value throws NullPointerException and a value of another type fails the cast,
            // so neither reaches the emitter.
            emitter.onSuccess((response ?: throw NullPointerException()) as RpcActionsSupported)
        }
    }
}
