/*
 * Serves as a per-command factory: given a Single's emitter and a command id, invoke returns a
 * consumer that later completes that emitter with an RpcLaunchUri.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcLaunchUri
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplLaunchUriCommand(private val responseType: Type) : Function2<SingleEmitter<RpcLaunchUri>, Int, IMediaPlayerImplLaunchUriResponseConsumer> {
    override fun invoke(emitter: SingleEmitter<RpcLaunchUri>, commandId: Int): IMediaPlayerImplLaunchUriResponseConsumer {
        // The one command id fills both the consumer's commandId and the responseId it hands to
        // ResponseConsumer.
        return IMediaPlayerImplLaunchUriResponseConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }
}
