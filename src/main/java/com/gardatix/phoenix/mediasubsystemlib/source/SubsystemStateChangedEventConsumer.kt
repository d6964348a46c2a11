/*
 * Receives subsystem-state-changed RPC events through the EventConsumer base and passes them to
 * the MediaSubsystemSourceImpl that owns this consumer. Unlike the list consumers, it publishes
 * nothing itself: all state handling happens in the owner's consumeSubsystemStateChangedEvent.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.event.RpcMediaSubsystemStateChangedEventArgs
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

// Hands subsystem state changes over to the owning source.
internal class SubsystemStateChangedEventConsumer(methodName: String,
                                                  eventName: String,
                                                  interfaceName: String,
                                                  eventKey: String,
                                                  type: Type,
                                                  moshi: Moshi,
                                                  private val owner: MediaSubsystemSourceImpl) :
        EventConsumer<Any?>(interfaceName, eventKey, type, moshi) {

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, rpcEventParams: Any?) {
        // The cast throws if the params are null or of another type, so the owner is never called
        // with anything but RpcMediaSubsystemStateChangedEventArgs.
        val e : RpcMediaSubsystemStateChangedEventArgs = rpcEventParams as RpcMediaSubsystemStateChangedEventArgs
        // The raw args are passed on unmapped, and the owner handles the event inside this handle
        // call.
        owner.consumeSubsystemStateChangedEvent(e)
    }
}
