/*
 * Settles a Single from one RPC reply: an error reply fails it with an RpcException built from the
 * error JSON, and any other reply emits the decoded value without a cast.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class CreatePropertyCommandConsumer9(
    private val factory: CreatePropertyCommandFactory9,
    private val emitter: SingleEmitter<Any>,
    private val commandId: Int,
    responseId: Int,
    responseType: Type,
    moshi: Moshi
) : ResponseConsumer<Any>(responseId, responseType, moshi) {
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        if (rpcResponse.hasError()) {
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            // There is no cast here, but the value must be non-null: `!!` throws when a reply
            // without an error decoded to null.
            emitter.onSuccess(response!!)
        }
    }
}
