/*
 * Serves as a per-command factory: given a Single's emitter and a command id, invoke returns a
 * consumer that later completes that emitter with an RpcProgressBar.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcProgressBar
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplProgressBarCommand(private val responseType: Type) : Function2<SingleEmitter<RpcProgressBar>, Int, IMediaPlayerImplProgressBarResponseConsumer> {
    override fun invoke(emitter: SingleEmitter<RpcProgressBar>, commandId: Int): IMediaPlayerImplProgressBarResponseConsumer {
        // The one command id fills both the consumer's commandId and the responseId it hands to
        // ResponseConsumer.
        return IMediaPlayerImplProgressBarResponseConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }
}
