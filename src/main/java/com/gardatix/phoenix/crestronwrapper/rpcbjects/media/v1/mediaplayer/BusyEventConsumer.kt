/*
 * Forwards busy events to the media player: each event's params are cast to RpcBusy.Data, wrapped
 * in an RpcBusy and pushed into the busyEventPublisher of the IMediaPlayerImpl passed in.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusy
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class BusyEventConsumer(private val methodName: String,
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
        // Null params or params of another type make this cast throw, so nothing is published for
        // that event.
        val data = params as RpcBusy.Data
        outer.busyEventPublisher.onNext(RpcBusy(data))
    }
}
