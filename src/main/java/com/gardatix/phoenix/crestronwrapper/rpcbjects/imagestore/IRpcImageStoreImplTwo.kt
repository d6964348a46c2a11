/*
 * Sends the StartGetImage, CancelGetImage and ContinueGetImage image-store RPCs and hands every
 * other IRpcImageStore member to the wrapped IRpcImageStoreImplOne. Each of the three methods
 * follows the same path. It wraps its argument in a params object. It passes the interface name,
 * the method name and those params to pyngCommandFactory.createQuery. It also passes a lambda that
 * builds a ResponseConsumer for the command id the factory supplies. The returned Single then
 * succeeds with the decoded RpcImageResultCode or fails with an RpcException.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageResultCode

import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * Kotlin `by` delegation forwards every IRpcImageStore member not overridden below to
 * iRpcImageStoreOne, so only the three get-image calls take this code path.
 */
internal class IRpcImageStoreImplTwo(
    iRpcImageStoreOne: IRpcImageStoreImplOne,
    private val pyngCommandFactory: PyngCommandFactory
) :
    IRpcImageStore by iRpcImageStoreOne {

    override fun startGetImage(imageId: Int): Single<RpcImageResultCode> {

        val startGetImageMethodParameters = StartGetImageParams(
            imageId = imageId
        )

        // The consumer uses this type with the Moshi instance from MoshiProvider to decode the
        // response payload into RpcImageResultCode.
        val responseType: Type = RpcImageResultCode::class.java

        // The lambda is a factory rather than a consumer. createQuery calls it with the Single's
        // emitter and a command id, and it gets back a fresh ResponseConsumer built for that id.
        val commandSingle: Single<RpcImageResultCode> =
            pyngCommandFactory.createQuery(
                "IRpcImageStore",
                "StartGetImage",
                startGetImageMethodParameters,
                // Emits the decoded result, or the RPC error if the response carries one
                { emitter: SingleEmitter<RpcImageResultCode>, commandId: Int ->
                    object : ResponseConsumer<RpcImageResultCode>(commandId, responseType, MoshiProvider.get()) {
                        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcImageResultCode?) {
                            if (rpcResponse.hasError()) {
                                // In RxJava, tryOnError does nothing and returns false if the
                                // subscriber has already disposed, instead of sending the error to
                                // the global error handler.
                                emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                            } else {
                                // The result is emitted only when the response carries no error.
                                // If a response without an error decodes to null, the !! throws
                                // inside handle instead of emitting.
                                emitter.onSuccess(response!!)
                            }
                        }
                    }
                }
            )

        return commandSingle
    }

    /**
     * Same flow as startGetImage, but it sends CancelGetImage with the image id wrapped in
     * CancelGetImageParams.
     */
    override fun cancelGetImage(imageId: Int): Single<RpcImageResultCode> {

        val cancelGetImageMethodParameters = CancelGetImageParams(
            imageId = imageId
        )

        val responseType: Type = RpcImageResultCode::class.java

        val commandSingle: Single<RpcImageResultCode> =
            pyngCommandFactory.createQuery(
                "IRpcImageStore",
                "CancelGetImage",
                cancelGetImageMethodParameters,
                // Emits the decoded result, or the RPC error if the response carries one
                { emitter: SingleEmitter<RpcImageResultCode>, commandId: Int ->
                    object : ResponseConsumer<RpcImageResultCode>(commandId, responseType, MoshiProvider.get()) {
                        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcImageResultCode?) {
                            if (rpcResponse.hasError()) {
                                emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                            } else {
                                emitter.onSuccess(response!!)
                            }
                        }
                    }
                }
            )

        return commandSingle
    }

    /**
     * Same flow as startGetImage, but its argument is an image token rather than an image id, sent
     * as ContinueGetImage.
     */
    override fun continueGetImage(imageToken: Int): Single<RpcImageResultCode> {

        val continueGetImageMethodParameters = ContinueGetImageParams(
            imageToken = imageToken
        )

        val responseType: Type = RpcImageResultCode::class.java

        val commandSingle: Single<RpcImageResultCode> =
            pyngCommandFactory.createQuery(
                "IRpcImageStore",
                "ContinueGetImage",
                continueGetImageMethodParameters,
                // Emits the decoded result, or the RPC error if the response carries one
                { emitter: SingleEmitter<RpcImageResultCode>, commandId: Int ->
                    object : ResponseConsumer<RpcImageResultCode>(commandId, responseType, MoshiProvider.get()) {
                        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcImageResultCode?) {
                            if (rpcResponse.hasError()) {
                                emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                            } else {
                                emitter.onSuccess(response!!)
                            }
                        }
                    }
                }
            )

        return commandSingle
    }

}
