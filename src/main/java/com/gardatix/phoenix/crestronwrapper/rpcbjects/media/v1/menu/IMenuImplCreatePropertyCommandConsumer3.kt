/*
 * Settles one waiting RxJava Single with the reply to its command: the factory sets consumerId to
 * commandId, and the ResponseConsumer base passes the raw reply and the value decoded as
 * responseType.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class IMenuImplCreatePropertyCommandConsumer3(
    private val factory: IMenuImplCreatePropertyCommandConsumerFactory3,
    private val emitter: SingleEmitter<Any>,
    private val commandId: Int,
    consumerId: Int,
    responseType: Type,
    moshi: Moshi
) : ResponseConsumer<Any>(consumerId, responseType, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        if (rpcResponse.hasError()) {
            // With tryOnError, an error for an already disposed Single is dropped rather than
            // raised.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            // A null decoded value throws here, as a Single cannot hold null.
            emitter.onSuccess(response!!)
        }
    }
}
