/*
 * Acts as a factory function from an emitter and a request id to a fresh ResponseConsumer. The
 * consumer decodes into the stored responseType using the shared Moshi instance. handle settles
 * the waiting Single with either a failure or the decoded value, depending on whether the reply
 * carries an error.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplCreatePropertyCommandResponseConsumer17(
    private val responseType: Type
): (SingleEmitter<Any>,Int) -> ResponseConsumer<out Any>{
    override fun invoke(emitter: SingleEmitter<Any>, id: Int): ResponseConsumer<out Any> {
        return object : ResponseConsumer<Any>(id, responseType, MoshiProvider.get()) {
            val commandId: Int = id

            override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
                if (rpcResponse.hasError()) {
                    // The exception message is the error JSON's toString() text, so subscribers
                    // get the raw error body, not a typed error.
                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                } else {
                    emitter.onSuccess(response!!)
                }
            }
        }
    }
}
