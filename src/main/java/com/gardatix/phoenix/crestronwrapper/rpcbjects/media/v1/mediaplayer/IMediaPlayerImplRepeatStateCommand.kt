/*
 * Builds, for each command id and emitter it is given, a consumer that will settle one pending
 * repeat-state request, decoding with the response type it holds.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcRepeatState
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplRepeatStateCommand(
    private val responseType: Type
) : Function2<SingleEmitter<RpcRepeatState>, Int, IMediaPlayerImplRepeatStateCommandConsumer> {

    /**
     * The single command id fills both the command id and the response id, so the consumer's
     * response id always equals the command id.
     */
    override fun invoke(emitter: SingleEmitter<RpcRepeatState>, commandId: Int) =
        IMediaPlayerImplRepeatStateCommandConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
}
