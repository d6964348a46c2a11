package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPlayerName
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplPlayerNameCommand(private val responseType: Type) : Function2<SingleEmitter<RpcPlayerName>, Int, IMediaPlayerImplPlayerNameResponseConsumer> {
    override fun invoke(emitter: SingleEmitter<RpcPlayerName>, commandId: Int): IMediaPlayerImplPlayerNameResponseConsumer {
        // The one command id fills both the consumer's commandId and the responseId it hands to
        // ResponseConsumer.
        return IMediaPlayerImplPlayerNameResponseConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }
}
