/*
 * Turns one RPC reply carrying a list of architectural groups into the outcome of an RxJava
 * Single. The factory keeps only the response type. Each invoke call builds a new consumer tied to
 * one emitter and one correlation id. That consumer's handle either fails the emitter with the
 * reply's error JSON or passes it the result, which the base class has already decoded.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcArchitecturalGroup

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class ArchitecturalGroupListResponseConsumerFactory(
    private val responseType: Type
): Function2<SingleEmitter<List<RpcArchitecturalGroup>>, Int, ResponseConsumer<Any>> {

    override fun invoke(emitter: SingleEmitter<List<RpcArchitecturalGroup>>, correlationId: Int) =
        object: ResponseConsumer<Any>(correlationId, responseType, MoshiProvider.get()) {
            override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, result: Any?) {
                if (rpcResponse.hasError()) {
                    // tryOnError does nothing to a Single that is already disposed, so a late
                    // error is dropped rather than sent to the global RxJava error handler.
                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                } else {
                    result?.let {
                        emitter.onSuccess(it as List<RpcArchitecturalGroup>)
                    }?: throw NullPointerException()
                }
            }
        }
}
