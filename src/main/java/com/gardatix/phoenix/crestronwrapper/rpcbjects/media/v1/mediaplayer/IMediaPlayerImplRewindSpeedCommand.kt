/*
 * Turns a command id and emitter into a consumer for one rewind-speed reply, keeping the response
 * type that will be used to decode it.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcRewindSpeed
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplRewindSpeedCommand(
    private val responseType: Type
) : Function2<SingleEmitter<RpcRewindSpeed>, Int, IMediaPlayerImplRewindSpeedCommandConsumer> {

    /**
     * The command id is passed twice, as command id and as response id, so the two are always the
     * same value.
     */
    override fun invoke(emitter: SingleEmitter<RpcRewindSpeed>, commandId: Int) =
        IMediaPlayerImplRewindSpeedCommandConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
}
