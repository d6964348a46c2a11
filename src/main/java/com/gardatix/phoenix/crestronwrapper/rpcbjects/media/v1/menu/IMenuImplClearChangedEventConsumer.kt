/*
 * Turns a clear-changed event into a signal for the menu implementation: the EventConsumer base
 * calls handle with the event and its decoded parameters, and handle publishes Unit on impl's
 * clearChangedEventPublisher.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

class IMenuImplClearChangedEventConsumer(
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
        // eventParams is not read, so only the arrival of the event reaches subscribers.
        impl.clearChangedEventPublisher.onNext(Unit)
    }
}
