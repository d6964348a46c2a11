/*
 * Creates, for each call, a consumer tied to one emitter and command id that will resolve a
 * shuffle-state request using the stored response type.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcShuffleState
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplShuffleStateCommand(
    private val responseType: Type
) : Function2<SingleEmitter<RpcShuffleState>, Int, IMediaPlayerImplShuffleStateCommandConsumer> {

    /**
     * commandId is passed as both the command id and the response id, so the two ids never differ.
     */
    override fun invoke(emitter: SingleEmitter<RpcShuffleState>, commandId: Int) =
        IMediaPlayerImplShuffleStateCommandConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
}
