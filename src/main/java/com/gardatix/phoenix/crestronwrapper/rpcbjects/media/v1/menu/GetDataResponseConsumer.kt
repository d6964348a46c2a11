/*
 * Settles one RxJava Single with a list of RpcGetDataResponse items for a menu data request, or
 * with an RpcException when the reply carries an error. GetDataResponseConsumerFactory creates one
 * per request.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcGetDataResponse
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetDataResponseConsumer(

        private val factory: GetDataResponseConsumerFactory,

        private val emitter: SingleEmitter<List<RpcGetDataResponse>>,
        private val commandId: Int,

        consumerId: Int,
        type: Type,
        moshi: Moshi

) : ResponseConsumer<Any>(consumerId, type, moshi) {

    /**
     * The cast to List<RpcGetDataResponse> only checks List at runtime. Elements of another type
     * pass through here and fail later, when a subscriber reads them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        if (rpcResponse.hasError()) {
            // tryOnError stays quiet if the subscriber is gone, rather than raising to the global
            // RxJava handler.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            emitter.onSuccess(response!! as List<RpcGetDataResponse>)
        }
    }
}
