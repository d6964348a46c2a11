/*
 * Completes a Single with the result of one RPC response. An error response fails the emitter with
 * an RpcException built from the error JSON. A successful response with a decoded value completes
 * it. A successful response with no decoded value throws instead.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

internal class VersionResponseConsumer(private val factory: VersionResponseFactory,
                                       private val emitter: SingleEmitter<Int>,
                                       private val commandId: Int,
                                       id: Int,
                                       type: Type,
                                       moshi: Moshi) :
    ResponseConsumer<Any>(id, type, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        if (rpcResponse.hasError()) {
            // tryOnError does not throw if the Single has already been disposed.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            if (response == null) {
                // The exception leaves handle and goes to its caller. It does not reach the
                // emitter, so the Single is not signalled here.
                throw NullPointerException()
            }
            // The decoded value is passed on as is, without a cast to Int
            @Suppress("UNCHECKED_CAST")
            (emitter as SingleEmitter<Any>).onSuccess(response)
        }
    }
}
