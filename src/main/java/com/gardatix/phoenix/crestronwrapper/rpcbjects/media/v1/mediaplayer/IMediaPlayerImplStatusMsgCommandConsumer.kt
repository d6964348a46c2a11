/*
 * Resolves a single waiting on a media-player status message once the RPC response is delivered. A
 * response with an error fails the emitter with an RpcException. Any other response emits the
 * decoded RpcStatusMsgMediaPlayer as success. Response id, type and Moshi go to the
 * ResponseConsumer base, which does the decoding.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStatusMsgMediaPlayer
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplStatusMsgCommandConsumer(
    private val outer: IMediaPlayerImplStatusMsgCommand,
    private val emitter: SingleEmitter<RpcStatusMsgMediaPlayer>,
    private val commandId: Int,
    responseId: Int,
    responseType: Type,
    moshi: Moshi
) : ResponseConsumer<RpcStatusMsgMediaPlayer>(responseId, responseType, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcStatusMsgMediaPlayer?) {
        // Its message is errorJson as a string; tryOnError drops the error if the subscriber has
        // already gone away.
        if (rpcResponse.hasError()) {
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            // The success branch relies on a non-null decoded value; when response is null, !!
            // throws a NullPointerException.
            emitter.onSuccess(response!!)
        }
    }
}
