/*
 * Turns an RPC response into the completion or failure of a Completable, ignoring the response's
 * result content. A response without an error completes the emitter, and so does one whose error
 * carries the code below. Any other error fails the emitter with an RpcException built from the
 * error JSON.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.model.hasErrorCode
import com.squareup.moshi.Moshi
import io.reactivex.CompletableEmitter

/**
 * A response carrying this error code counts as success, not failure.
 */
private const val NAX_LIST_CHANGED_EVENT_ERROR = "-32006"

class CompletableResponseConsumer(
    private val completableEmitter: CompletableEmitter,
    override val responseId: Int,
    moshi: Moshi
) : ResponseConsumer<Any?>(responseId,
    Any::class.java,
    moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse,
                        response: Any?) {
        if (rpcResponse.hasError()) {
            if (rpcResponse.hasErrorCode(errorCode = NAX_LIST_CHANGED_EVENT_ERROR)) {
                completableEmitter.onComplete()
            } else {
                // tryOnError is used so that an error arriving after the subscriber has disposed
                // is dropped, not sent to RxJava's global error handler.
                completableEmitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
            }
        } else completableEmitter.onComplete()
    }
}
