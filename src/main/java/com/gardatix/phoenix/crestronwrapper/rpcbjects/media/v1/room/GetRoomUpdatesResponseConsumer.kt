/*
 * Hands the RpcMediaSmartObjectRoomUpdateList decoded by the base ResponseConsumer to a waiting
 * Single, failing it with an RpcException when the response has an error.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoomUpdateList
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetRoomUpdatesResponseConsumer(
        val emitter: SingleEmitter<RpcMediaSmartObjectRoomUpdateList>,
        commandId: Int,
        responseType: Type,
        moshi: Moshi
) : ResponseConsumer<Any>(commandId, responseType, moshi) {
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        when {
            // Order matters: an error response is reported even if no payload was decoded.
            rpcResponse.hasError() -> emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
            // Only a non-error, non-null payload reaches the cast below; a payload of another
            // class would raise ClassCastException there.
            response == null -> throw NullPointerException()
            else -> emitter.onSuccess(response as RpcMediaSmartObjectRoomUpdateList)
        }
    }

}
