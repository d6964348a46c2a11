/*
 * Completes an RxJava Single from one RPC reply, building the base ResponseConsumer from the reply
 * id, target type and Moshi, and letting handle report an error or the decoded value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class IMediaPlayerImplCreatePropertyCommandConsumer4(
        private val outer: IMediaPlayerImplCreatePropertyCommandConsumerFactory4,
        private val emitter: SingleEmitter<Any>,
        private val commandId: Int,
        id: Int, type: Type, moshi: Moshi) :
        ResponseConsumer<Any>(id, type, moshi) {
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        if (rpcResponse.hasError()) {
            // When the Single has already been disposed, tryOnError discards the error instead of
            // forwarding it to RxJava's global handler.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            // The decoded value must be non-null for a reply without an error, because `!!` throws
            // NullPointerException otherwise.
            emitter.onSuccess(response!!)
        }
    }
}
