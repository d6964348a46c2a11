/*
 * Relays status messages to the media player: each event's params are cast to RpcStatusMsg,
 * wrapped in an RpcStatusMsgMediaPlayer and pushed into the statusMsgEventPublisher of the
 * IMediaPlayerImpl passed in.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcStatusMsg
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStatusMsgMediaPlayer
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class StatusMsgEventConsumer(private val methodName: String,
                                      eventName: String,
                                      topic: String,
                                      path: String,
                                      type: Type,
                                      moshi: Moshi,
                                      private val outer: IMediaPlayerImpl,
                                      private val event: String)
    : EventConsumer<Any?>(topic, path, type, moshi)
{
    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?)
    {
        // Null or differently typed params make this cast throw, so no message is published.
        val msg = params as RpcStatusMsg
        // Subscribers see the media-player wrapper, not the bare RpcStatusMsg.
        outer.statusMsgEventPublisher.onNext(RpcStatusMsgMediaPlayer(msg))
    }
}
