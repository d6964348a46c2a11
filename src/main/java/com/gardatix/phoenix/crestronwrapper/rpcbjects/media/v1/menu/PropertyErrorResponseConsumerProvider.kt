/*
 * Builds a factory that takes an emitter and a request id and returns a ResponseConsumer that
 * resolves one menu property request. A successful response passes the parsed value to the
 * emitter. An error whose JSON is a plain string, or whose parsed code is -32001, resolves with
 * the caller's default item instead. Any other error fails the emitter with an RpcException
 * carrying the raw error JSON.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * responseType defaults to T::class.java, which carries no type arguments, so a generic T such as
 * a List needs an explicit Type.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
inline fun <reified T : Any> handleMenuPropertyError(
    defaultItem: T,
    responseType: Type = T::class.java
): (SingleEmitter<T>, Int) -> ResponseConsumer<T> = { emitter: SingleEmitter<T>, requestId: Int ->
    object : ResponseConsumer<T>(requestId, responseType, MoshiProvider.get()) {
        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: T?) {
            if (rpcResponse.hasError()) {

                if (rpcResponse.errorJson is String) {
                    emitter.onSuccess(defaultItem)
                } else {
                    val error =
                        MoshiProvider.get().adapter(RpcResponseError::class.java).fromJsonValue(
                            rpcResponse.errorJson)

                    if (error != null && error.code == -32001) {
                        emitter.onSuccess(defaultItem)
                    } else {
                        // tryOnError does not throw if the emitter is already disposed. In that
                        // case the exception is dropped.
                        emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
                    }
                }

            } else {
                // A success with a null body throws out of handle itself instead of failing the
                // emitter, so the Single is not notified of the problem here.
                if (response == null) throw NullPointerException()
                response as T
                emitter.onSuccess(response)
            }
        }
    }
}
