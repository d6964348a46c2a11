/*
 * Serves as a per-command factory: given a Single's emitter and a command id, invoke returns a
 * consumer that later completes that emitter with an RpcPlayerState.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPlayerState
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplPlayerStateCommand(private val responseType: Type) : Function2<SingleEmitter<RpcPlayerState>, Int, IMediaPlayerImplPlayerStateResponseConsumer> {
    override fun invoke(emitter: SingleEmitter<RpcPlayerState>, commandId: Int): IMediaPlayerImplPlayerStateResponseConsumer {
        // The one command id fills both the consumer's commandId and the responseId it hands to
        // ResponseConsumer.
        return IMediaPlayerImplPlayerStateResponseConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }
}
