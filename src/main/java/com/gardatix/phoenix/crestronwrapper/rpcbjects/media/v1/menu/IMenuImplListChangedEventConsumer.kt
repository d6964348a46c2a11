/*
 * Forwards list-changed events to the menu implementation: the EventConsumer base calls handle
 * with the event and its decoded parameters, which are cast and then republished on impl's
 * listChangedEventPublisher.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListChangedEvent
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

class IMenuImplListChangedEventConsumer(
    private val methodName: String,
    eventName: String,
    moduleKey: String,
    eventKey: String,
    responseType: Type,
    moshi: Moshi,

    /** implementation object */
    private val impl: IMenuImpl,

    private val inlinedEvent: String
) : EventConsumer<Any?>(
    moduleKey,
    eventKey,
    responseType,
    moshi
) {

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, eventParams: Any?) {
        // The cast throws on null or on any other type, so responseType must decode to
        // RpcListChangedEvent.
        val event = eventParams as RpcListChangedEvent
        // Subscribers receive the same event object that was decoded here.
        impl.listChangedEventPublisher.onNext(event)
    }
}
