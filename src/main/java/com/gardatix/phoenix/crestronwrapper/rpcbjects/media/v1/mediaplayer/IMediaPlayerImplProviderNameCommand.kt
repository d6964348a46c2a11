/*
 * Serves as a per-command factory: given a Single's emitter and a command id, invoke returns a
 * consumer that later completes that emitter with an RpcProviderName.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcProviderName
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplProviderNameCommand(private val responseType: Type) : Function2<SingleEmitter<RpcProviderName>, Int, IMediaPlayerImplProviderNameResponseConsumer> {
    override fun invoke(emitter: SingleEmitter<RpcProviderName>, commandId: Int): IMediaPlayerImplProviderNameResponseConsumer {
        // The one command id fills both the consumer's commandId and the responseId it hands to
        // ResponseConsumer.
        return IMediaPlayerImplProviderNameResponseConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }
}
