/*
 * Finishes a waiting rewind-speed request once its RPC response is handed over. If the response
 * carries an error, the emitter fails with an RpcException built from the error JSON. Otherwise
 * the decoded RpcRewindSpeed is emitted. Decoding setup goes to the ResponseConsumer base through
 * the response id, type and Moshi instance.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcRewindSpeed
import com.squareup.moshi.Moshi
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplRewindSpeedCommandConsumer(
    private val outer: IMediaPlayerImplRewindSpeedCommand,
    private val emitter: SingleEmitter<RpcRewindSpeed>,
    private val commandId: Int,
    responseId: Int,
    responseType: Type,
    moshi: Moshi
) : ResponseConsumer<RpcRewindSpeed>(responseId, responseType, moshi) {

    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcRewindSpeed?) {
        // The exception message is the string form of errorJson; tryOnError drops it if the
        // subscriber is already disposed.
        if (rpcResponse.hasError()) {
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
        } else {
            // This assumes an error-free response was decoded to a value; a null one throws here
            // because of !!.
            emitter.onSuccess(response!!)
        }
    }
}
