/*
 * Produces consumers that resolve a Single with one media endpoint decoded from an RPC reply. Each
 * invoke call links a new consumer to its emitter and correlation id. The base class decodes the
 * result using the stored response type and the Moshi instance from MoshiProvider.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectEndpoint

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class EndpointResponseConsumerFactory(
    private val responseType: Type
): Function2<SingleEmitter<RpcMediaSmartObjectEndpoint>, Int, ResponseConsumer<Any>> {

    override fun invoke(emitter: SingleEmitter<RpcMediaSmartObjectEndpoint>, correlationId: Int) =
        object: ResponseConsumer<Any>(correlationId, responseType, MoshiProvider.get()) {
            override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, result: Any?) {
                // When the reply reports an error, the result is ignored and the error JSON text
                // becomes the RpcException message.
                if (rpcResponse.hasError()) {
                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                } else {
                    result?.let {
                        emitter.onSuccess(it as RpcMediaSmartObjectEndpoint)
                    }?: throw NullPointerException()
                }
            }
        }
}
