/*
 * Answers a menu-availability query through an RxJava Single and turns some error replies into a
 * normal result. A string error, or an error object whose code is -32001, emits the factory's
 * defaultItem. Any other error becomes an RpcException. The factory supplies both this consumer
 * and the fallback value it emits.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcIsMenuAvailable
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetIsMenuAvailableResponseConsumer(

        private val factory: GetIsMenuAvailableResponseConsumerFactory,

        private val emitter: SingleEmitter<RpcIsMenuAvailable>,
        private val commandId: Int,

        consumerId: Int,
        type: Type,
        moshi: Moshi

) : ResponseConsumer<Any>(consumerId, type, moshi) {

    /**
     * Example: an errorJson object with code -32001 yields defaultItem. One with code -32000
     * yields an RpcException carrying errorJson.toString(). A reply with no error emits the
     * response cast to RpcIsMenuAvailable; a null response there throws NullPointerException.
     */
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        when {
            rpcResponse.hasError() -> when {
                // Any plain-string error counts as the fallback case, whatever its text.
                rpcResponse.errorJson is String -> {
                    emitter.onSuccess(factory.defaultItem)
                }
                else -> {
                    // errorJson is converted into RpcResponseError through Moshi's value adapter.
                    // A null result skips the code check and falls through to the exception.
                    val error = MoshiProvider.get()
                            .adapter(RpcResponseError::class.java)
                            .fromJsonValue(rpcResponse.errorJson)

                    // Error code -32001 is answered with the default item instead of an error
                    if (error != null && error.code == -32001) {
                        emitter.onSuccess(factory.defaultItem)
                    } else {
                        // The whole raw errorJson, not just the parsed code, becomes the exception
                        // message.
                        emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    }
                }
            }
            else -> emitter.onSuccess(response!! as RpcIsMenuAvailable)
        }
    }
}
