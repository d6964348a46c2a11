/*
 * Delivers a single RpcMediaSmartObjectRoom decoded from an RPC response to the waiting Single, or
 * fails it with an RpcException built from the response's error JSON.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoom
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetRoomResponseConsumer(
        val emitter: SingleEmitter<RpcMediaSmartObjectRoom>,
        commandId: Int,
        responseType: Type,
        moshi: Moshi
) : ResponseConsumer<Any>(commandId, responseType, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        when {
            // An error takes priority over any payload; tryOnError drops the exception instead of
            // reporting it globally if the Single is already disposed.
            rpcResponse.hasError() -> emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
            // A null payload without an error throws out of handle and leaves the emitter
            // untouched.
            response == null -> throw NullPointerException()
            else -> emitter.onSuccess(response as RpcMediaSmartObjectRoom)
        }
    }
}
