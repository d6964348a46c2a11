/*
 * Completes one RxJava Single from an RPC reply: handle checks the error flag first and fails the
 * emitter if it is set, otherwise it emits the received value as the success result.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class PropertyCommandResponseConsumer11(private val factory: PropertyCommandResponseFactory11,
                                                       private val emitter: SingleEmitter<Any>,
                                                       private val commandId: Int,
                                                       responseId: Int,
                                                       responseType: Type,
                                                       moshi: Moshi)
    : ResponseConsumer<Any>(responseId, responseType, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        if (rpcResponse.hasError()) {
            // If the subscriber has already disposed, tryOnError drops this RpcException quietly
            // rather than passing it to RxJava's global error handler.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            // A null value throws before onSuccess is reached, so the emitter gets no signal from
            // this method.
            emitter.onSuccess(response ?: throw NullPointerException())
        }
    }
}
