/*
 * Settles the single waiting on a text-lines request when its RPC response is delivered. An error
 * response becomes an RpcException on the emitter; any other response emits the decoded
 * RpcTextLines. ResponseConsumer receives the response id, type and Moshi used for decoding.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcTextLines
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplTextLinesCommandConsumer(
    private val outer: IMediaPlayerImplTextLinesCommand,
    private val emitter: SingleEmitter<RpcTextLines>,
    private val commandId: Int,
    responseId: Int,
    responseType: Type,
    moshi: Moshi
) : ResponseConsumer<RpcTextLines>(responseId, responseType, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcTextLines?) {
        // The exception text is errorJson as a string; tryOnError discards it if the emitter is
        // already disposed.
        if (rpcResponse.hasError()) {
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            // An error-free response needs a decoded value, since !! throws a NullPointerException
            // when response is null.
            emitter.onSuccess(response!!)
        }
    }
}
