/*
 * Ends one pending Single from an RPC response: an error response fails it with an RpcException,
 * and any other response emits its value as an RpcBand.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcBand
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

internal class BandResponseConsumer(
    private val outer: BandConsumerFactory,
    private val emitter: SingleEmitter<RpcBand>,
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
            // The exception message is the error JSON as text; tryOnError skips the global error
            // handler if the Single is already disposed.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        }
        else
        {
            // A null or non-RpcBand value throws from handle rather than reaching the emitter.
            emitter.onSuccess((response ?: throw NullPointerException()) as RpcBand)
        }
    }
}
