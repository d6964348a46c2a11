/*
 * Builds RPC consumers that bridge replies and events into RxJava. The two response builders
 * return factories that take an emitter and a command id and make a ResponseConsumer that ends a
 * Single or a Maybe. createEventConsumer wraps a callback in an EventConsumer for one method and
 * event name.
 */
package com.gardatix.phoenix.crestronwrapper.utils

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider

import io.reactivex.MaybeEmitter
import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * The default responseType is the erased class. A generic T such as a List therefore needs an
 * explicitly passed parameterized Type.
 */
inline fun <reified T> createResponseConsumer(
        responseType: Type = T::class.java
)
        : (SingleEmitter<T>, Int)
        -> ResponseConsumer<T>
{
    return { emitter, commandId ->
        object : ResponseConsumer<T>(commandId, responseType, MoshiProvider.get()) {
            override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: T?) {
                // An error reply fails the Single with the error JSON as the message. If the
                // subscriber is already disposed, tryOnError drops the error instead of passing it
                // to the global RxJava handler.
                if (rpcResponse.hasError()) {
                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                } else {
                    emitter.onSuccess(response!!)
                }
            }

        }
    }
}

inline fun <reified T> createCommandResultResponseConsumer(
        responseType: Type = T::class.java
)
        : (MaybeEmitter<T>, Int)
        -> ResponseConsumer<T>
{
    // Calls onComplete when the result body is empty, so the Maybe ends with a value, completion
    // or an error.
    return { emitter, commandId ->
        object : ResponseConsumer<T>(commandId, responseType, MoshiProvider.get()) {
            override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: T?) {
                if (rpcResponse.hasError()) {
                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                } else if (response != null) {
                    emitter.onSuccess(response)
                } else {
                    emitter.onComplete()
                }
            }

        }
    }
}

inline fun <reified T> createEventConsumer(
        methodName: String,
        eventName: String,
        crossinline consumer: (T) -> Unit

): EventConsumer<T> {
    // handle receives the params already typed as T and hands them to consumer unchanged for each
    // matching event.
    return object : EventConsumer<T>(methodName, eventName, T::class.java, MoshiProvider.get()) {
        override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: T) {
            consumer(params)
        }
    }
}
