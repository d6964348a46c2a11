/*
 * Settles an untyped Single with whatever payload the base ResponseConsumer decoded for a
 * timestamps request, or fails it with an RpcException when the response has an error.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetTimestampsResponseConsumer(
        val emitter: SingleEmitter<Any>,
        commandId: Int,
        responseType: Type,
        moshi: Moshi
) : ResponseConsumer<Any>(commandId, responseType, moshi) {
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        when {
            rpcResponse.hasError() -> emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
            // No cast follows, so the Single receives the decoded payload as is; its shape depends
            // on the responseType passed in.
            response == null -> throw NullPointerException()
            else -> emitter.onSuccess(response)
        }
    }

}
