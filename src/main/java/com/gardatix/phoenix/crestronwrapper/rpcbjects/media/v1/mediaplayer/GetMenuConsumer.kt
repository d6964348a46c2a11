/*
 * Turns one RPC reply into the result of a Single<RpcMenuInstanceName>: error replies become an
 * RpcException with the error JSON text, and otherwise the decoded value is emitted after a cast
 * from Any.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcMenuInstanceName
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class GetMenuConsumer(private val factory: GetMenuFactory,
                      private val emitter: SingleEmitter<RpcMenuInstanceName>,
                      private val commandId: Int,
                      responseId: Int,
                      responseType: Type,
                      moshi: Moshi)
    : ResponseConsumer<Any>(responseId, responseType, moshi) {
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        if (rpcResponse.hasError()) {
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            // A null decoded value (through `!!`) and a value of another class (through the cast)
            // both throw here, so the factory's responseType must match RpcMenuInstanceName.
            emitter.onSuccess(response!! as RpcMenuInstanceName)
        }
    }
}
