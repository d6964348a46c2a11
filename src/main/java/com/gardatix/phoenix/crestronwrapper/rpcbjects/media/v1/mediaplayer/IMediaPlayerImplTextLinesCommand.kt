/*
 * Produces, per command id and emitter, a consumer that settles one text-lines request, decoding
 * with the response type stored here.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcTextLines
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplTextLinesCommand(
    private val responseType: Type
) : Function2<SingleEmitter<RpcTextLines>, Int, IMediaPlayerImplTextLinesCommandConsumer> {

    /**
     * commandId serves as both the command id and the response id, so the two always have the same
     * value.
     */
    override fun invoke(emitter: SingleEmitter<RpcTextLines>, commandId: Int) =
        IMediaPlayerImplTextLinesCommandConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
}
