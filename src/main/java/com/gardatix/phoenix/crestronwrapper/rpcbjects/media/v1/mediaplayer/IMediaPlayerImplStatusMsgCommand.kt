/*
 * Works as a factory that pairs an emitter and command id with a consumer for one media-player
 * status-message reply, decoded through the response type held here.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStatusMsgMediaPlayer
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class IMediaPlayerImplStatusMsgCommand(
    private val responseType: Type
) : Function2<SingleEmitter<RpcStatusMsgMediaPlayer>, Int, IMediaPlayerImplStatusMsgCommandConsumer> {

    /**
     * The same command id is given as the command id and the response id, so the consumer's
     * response id always equals the id it was created for.
     */
    override fun invoke(emitter: SingleEmitter<RpcStatusMsgMediaPlayer>, commandId: Int) =
        IMediaPlayerImplStatusMsgCommandConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
}
