/*
 * The base ResponseConsumer, built with the response id, the target type and the Moshi instance,
 * decodes the response and calls handle with both the raw response and the decoded body; handle
 * then settles the emitter.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcTimestamps
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * Settles the Single of one timestamps command: an error response fails it, a decoded body
 * completes it.
 */
internal class TimestampsResponseConsumer(private val factory: TimestampsResponseFactory,
                                          private val emitter: SingleEmitter<RpcTimestamps>,
                                          private val commandId: Int,
                                          id: Int,
                                          type: Type,
                                          moshi: Moshi) :
    ResponseConsumer<Any>(id, type, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        // The error JSON becomes the exception message; tryOnError does nothing when the
        // subscriber has already gone, instead of sending the error to RxJava's global handler.
        if (rpcResponse.hasError()) {
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            emitter.onSuccess(response!! as RpcTimestamps)
        }
    }
}
