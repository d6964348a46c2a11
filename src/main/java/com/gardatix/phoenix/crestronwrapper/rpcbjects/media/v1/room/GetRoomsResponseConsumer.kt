/*
 * Resolves the Single waiting on a room listing with the RpcMediaSmartObjectRoomList decoded from
 * an RPC response, or fails it with an RpcException holding the error JSON.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoomList
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetRoomsResponseConsumer(
        val emitter: SingleEmitter<RpcMediaSmartObjectRoomList>,
        commandId: Int,
        responseType: Type,
        moshi: Moshi
) : ResponseConsumer<Any>(commandId, responseType, moshi) {
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        when {
            // The error flag takes priority over the payload; tryOnError lets a disposed emitter
            // ignore the failure.
            rpcResponse.hasError() -> emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
            response == null -> throw NullPointerException()
            else -> {
                // The cast fails with ClassCastException if the decoded payload is of another
                // class.
                emitter.onSuccess(response as RpcMediaSmartObjectRoomList)
            }
        }
    }

}
