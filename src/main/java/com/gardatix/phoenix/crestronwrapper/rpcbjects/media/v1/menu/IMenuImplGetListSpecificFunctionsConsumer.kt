/*
 * Settles one pending list-specific-functions request. handle receives the RPC response with its
 * already decoded body and completes the bound SingleEmitter with either the result or an
 * RpcException.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListSpecificFunctions
import com.squareup.moshi.Moshi

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

internal class IMenuImplGetListSpecificFunctionsConsumer(
        private val owner: IMenuImplGetListSpecificFunctionsCommand,
        private val emitter: SingleEmitter<RpcListSpecificFunctions>,
        private val commandId: Int,
        responseId: Int,
        responseType: Type,
        moshi: Moshi
) : ResponseConsumer<Any>(responseId, responseType, moshi) {
    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Any?) {
        if (rpcResponse.hasError()) {
            // If the subscriber has already disposed, tryOnError drops the error instead of
            // raising it globally.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            // A null or differently typed body throws here rather than reaching the emitter.
            emitter.onSuccess(response!! as RpcListSpecificFunctions)
        }
    }
}
