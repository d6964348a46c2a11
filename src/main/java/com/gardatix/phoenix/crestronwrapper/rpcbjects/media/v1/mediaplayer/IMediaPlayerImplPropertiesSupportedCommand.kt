/*
 * Serves as a per-command factory: given a Single's emitter and a command id, invoke returns a
 * consumer that later completes that emitter with an RpcPropertiesSupported.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPropertiesSupported
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplPropertiesSupportedCommand(private val responseType: Type) : Function2<SingleEmitter<RpcPropertiesSupported>, Int, IMediaPlayerImplPropertiesSupportedResponseConsumer> {
    override fun invoke(emitter: SingleEmitter<RpcPropertiesSupported>, commandId: Int): IMediaPlayerImplPropertiesSupportedResponseConsumer {
        // The one command id fills both the consumer's commandId and the responseId it hands to
        // ResponseConsumer, and responseType goes along with it.
        return IMediaPlayerImplPropertiesSupportedResponseConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }
}
