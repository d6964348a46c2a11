/*
 * For each command id and emitter, yields a consumer that will resolve one stream-state request,
 * decoding with the response type it was built with.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStreamState
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplStreamStateCommand(
    private val responseType: Type
) : Function2<SingleEmitter<RpcStreamState>, Int, IMediaPlayerImplStreamStateCommandConsumer> {

    /**
     * The command id is handed over twice, as command id and as response id, so both ids always
     * match.
     */
    override fun invoke(emitter: SingleEmitter<RpcStreamState>, commandId: Int) =
        IMediaPlayerImplStreamStateCommandConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
}
