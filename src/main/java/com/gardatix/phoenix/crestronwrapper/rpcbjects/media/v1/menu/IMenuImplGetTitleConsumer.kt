/*
 * Settles one pending title request and turns some errors into a fallback. handle emits the
 * decoded RpcTitle on success. It emits the owner's defaultItem when the error JSON is a string or
 * has code -32001, and an RpcException otherwise.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcTitle
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

internal class IMenuImplGetTitleConsumer(
        private val owner: IMenuImplGetTitleCommand,
        private val emitter: SingleEmitter<RpcTitle>,
        private val commandId: Int,
        responseId: Int,
        responseType: Type,
        moshi: Moshi
) : ResponseConsumer<Any>(responseId, responseType, moshi) {
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        if (rpcResponse.hasError()) {
            // A string error body is not decoded and always yields defaultItem.
            if (rpcResponse.errorJson is String) {
                emitter.onSuccess(owner.defaultItem)
            } else {
                // Error code -32001 falls back to the default item
                val e = MoshiProvider.get().adapter(RpcResponseError::class.java).fromJsonValue(rpcResponse.errorJson)
                if (e != null && e.code == -32001) {
                    emitter.onSuccess(owner.defaultItem)
                } else {
                    // Any other code, for example -32000, fails the Single.
                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                }
            }
        } else {
            emitter.onSuccess(response!! as RpcTitle)
        }
    }
}
