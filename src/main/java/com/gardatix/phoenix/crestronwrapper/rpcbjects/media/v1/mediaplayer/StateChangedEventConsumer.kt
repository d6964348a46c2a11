/*
 * Relays media player state-change events: the params of each event are cast to
 * RpcMediaPlayerStateChangedEvent and handed unchanged to the PublishProcessor given at
 * construction.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcMediaPlayerStateChangedEvent
import com.squareup.moshi.Moshi
import io.reactivex.processors.PublishProcessor
import java.lang.reflect.Type

internal class StateChangedEventConsumer(private val methodName: String,
                                         eventName: String,
                                         topic: String,
                                         path: String,
                                         type: Type,
                                         moshi: Moshi,
                                         private val publisher: PublishProcessor<RpcMediaPlayerStateChangedEvent>)
    : EventConsumer<Any?>(topic, path, type, moshi)
{
    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?)
    {
        // Null or differently typed params make the cast throw before anything is published.
        val event = params as RpcMediaPlayerStateChangedEvent
        // A PublishProcessor delivers only to its current subscribers, so later subscribers miss
        // this event.
        publisher.onNext(event)
    }
}
