/*
 * Settles one pending Single from an RPC response, through handle, which receives the response and
 * its response value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcActionsAvailable
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

internal class ActionsAvailableResponseConsumer(
    private val outer: ActionsAvailableConsumerFactory,
    private val emitter: SingleEmitter<RpcActionsAvailable>,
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
            // The error JSON's text becomes the message, and tryOnError skips the global error
            // handler if the Single is already disposed.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        }
        else
        {
            // A null or mistyped value throws from handle instead of reaching the emitter.
            emitter.onSuccess((response ?: throw NullPointerException()) as RpcActionsAvailable)
        }
    }
}
