/*
 * Settles an RxJava Single with an untyped reply, or with an RpcException for an error reply.
 * Unlike the other consumers, it takes no factory reference and applies no cast.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetListSpecificFunctionsResponseConsumer(

        private val emitter: SingleEmitter<Any>,
        private val commandId: Int,

        consumerId: Int,
        type: Type,
        moshi: Moshi

) : ResponseConsumer<Any>(consumerId, type, moshi) {

    /**
     * The response is emitted as Any, without a type check. A null response still throws
     * NullPointerException at the !! operator.
     */
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        if (rpcResponse.hasError()) {
            // tryOnError stays silent toward the global RxJava handler if the Single was already
            // disposed.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            emitter.onSuccess(response!!)
        }
    }
}
