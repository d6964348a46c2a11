/*
 * Ends one pending Single from an RPC response, failing it with an RpcException on error and
 * otherwise emitting the value as an RpcBusy.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusy
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

internal class BusyResponseConsumer(
    private val outer: BusyConsumerFactory,
    private val emitter: SingleEmitter<RpcBusy>,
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
            // The error JSON's text becomes the message; tryOnError skips the global error handler
            // if the Single is already disposed.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        }
        else
        {
            // A null value throws NullPointerException and any non-RpcBusy value fails the cast
            // before the emitter sees it.
            emitter.onSuccess((response ?: throw NullPointerException()) as RpcBusy)
        }
    }
}
