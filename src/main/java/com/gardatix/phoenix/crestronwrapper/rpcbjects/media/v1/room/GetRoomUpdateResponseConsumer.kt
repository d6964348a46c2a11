/*
 * Resolves the caller's Single with an RpcMediaSmartObjectRoomUpdate taken from an RPC response,
 * or fails it with an RpcException when the response carries an error.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoomUpdate
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetRoomUpdateResponseConsumer(
        val emitter: SingleEmitter<RpcMediaSmartObjectRoomUpdate>,
        commandId: Int,
        responseType: Type,
        moshi: Moshi
) : ResponseConsumer<Any>(commandId, responseType, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        when {
            // The error branch comes first; the exception message is the error JSON rendered
            // through a string template.
            rpcResponse.hasError() -> emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
            // Throws out of handle instead of completing the Single.
            response == null -> throw NullPointerException()
            else -> emitter.onSuccess(response as RpcMediaSmartObjectRoomUpdate)
        }
    }

}
