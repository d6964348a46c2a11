/*
 * Completes a pending RxJava Single with the endpoint list decoded from an RPC response, or fails
 * it with an RpcException carrying the error JSON.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectEndpoint
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetEndpointsResponseConsumer(
        val emitter: SingleEmitter<List<RpcMediaSmartObjectEndpoint>>,
        commandId: Int,
        responseType: Type,
        moshi: Moshi
) : ResponseConsumer<Any>(commandId, responseType, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        when {
            // This check comes before the null check, so an error response with no payload still
            // fails the Single rather than throwing.
            rpcResponse.hasError() -> emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
            response == null -> throw NullPointerException()
            else -> {
                // Because of erasure, the cast only checks that the payload is a List, not its
                // element type.
                emitter.onSuccess(response as List<RpcMediaSmartObjectEndpoint>)
            }
        }
    }

}
