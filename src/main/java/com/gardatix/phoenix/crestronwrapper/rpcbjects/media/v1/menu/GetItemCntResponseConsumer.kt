/*
 * Settles one RxJava Single with the item count of a menu, as RpcItemCnt, or with an RpcException
 * when the reply reports an error. GetItemCntResponseConsumerFactory creates one per request.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcItemCnt
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetItemCntResponseConsumer(

        private val factory: GetItemCntResponseConsumerFactory,

        private val emitter: SingleEmitter<RpcItemCnt>,
        private val commandId: Int,

        consumerId: Int,
        type: Type,
        moshi: Moshi

) : ResponseConsumer<Any>(consumerId, type, moshi) {

    /**
     * Error replies are checked before the response is touched. On success, a null response throws
     * NullPointerException and a value of another type throws ClassCastException.
     */
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        if (rpcResponse.hasError()) {
            // tryOnError drops the error without calling the global RxJava handler if the Single
            // was already disposed.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            emitter.onSuccess(response!! as RpcItemCnt)
        }
    }
}
