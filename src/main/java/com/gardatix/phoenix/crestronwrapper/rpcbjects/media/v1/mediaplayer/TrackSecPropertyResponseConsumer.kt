/*
 * Completes a pending RpcTrackSec request from an RPC response. If the response reports an error,
 * it fails the Single with an RpcException carrying the error JSON; otherwise it passes on the
 * response object that arrives alongside.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcTrackSec
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class TrackSecPropertyResponseConsumer(
    owner: TrackSecPropertyCommand,
    private val emitter: SingleEmitter<RpcTrackSec>,
    id: Int,
    commandId: Int,
    type: Type,
    moshi: Moshi
) :

    ResponseConsumer<Any>(commandId, type, moshi) {

    override fun handle(
        rpcResponse: RpcPyngResponse.RpcResponse,
        response: Any?
    ) {
        if (rpcResponse.hasError()) {
            // tryOnError does nothing when the subscriber has already disposed, instead of raising
            // the error elsewhere; a null errorJson becomes the text "null".
            emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
        } else {
            // A null response throws NullPointerException and an object of another type throws
            // ClassCastException; both leave handle to its caller instead of reaching the emitter.
            emitter.onSuccess((response ?: throw NullPointerException()) as RpcTrackSec)
        }
    }

}
