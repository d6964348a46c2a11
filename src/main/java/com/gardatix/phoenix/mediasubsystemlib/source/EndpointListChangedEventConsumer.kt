/*
 * Turns endpoint-list-changed RPC events into ListObjectChangedEvent values on a PublishProcessor
 * shared with whoever created this consumer. The EventConsumer base receives the interface name,
 * event key, target type and Moshi instance. handle receives the event params as Any?, casts them,
 * and splits them into at most two emissions: a Removed batch of ids and an AddedOrUpdated batch
 * of mapped endpoints.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.event.RpcMediaEndpointListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaEndpoint
import com.squareup.moshi.Moshi

import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import io.reactivex.processors.PublishProcessor

import java.lang.reflect.Type

// Publishes removed ids and mapped added/updated endpoints, each only when non-empty.
internal class EndpointListChangedEventConsumer(methodName: String,
                                                eventName: String,
                                                interfaceName: String,
                                                eventKey: String,
                                                type: Type,
                                                moshi: Moshi,
                                                private val publisher: PublishProcessor<ListObjectChangedEvent<MediaEndpoint>>) :
        EventConsumer<Any?>(interfaceName, eventKey, type, moshi){

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, rpcEventParams: Any?) {
        // The cast throws if the params are null or of another class, so this consumer must only
        // get endpoint-list-changed args.
        val e : RpcMediaEndpointListChangedEventArgs= rpcEventParams as RpcMediaEndpointListChangedEventArgs
        // Removals are published before additions for the same event, and both carry its revstamp.
        // A null or empty list skips its emission: for example, removed ["a"] with added [] yields
        // one Removed only.
        e.removedEndpointIds?.takeIf { it.isNotEmpty() }?.run {
            publisher.onNext(ListObjectChangedEvent.Removed(this, e.revstamp))
        }

        // Each raw endpoint goes through toMediaEndpoint. Because the processor is a
        // PublishProcessor, only subscribers present at onNext receive the batch; nothing is
        // replayed.
        e.addedOrUpdatedEndpoints?.takeIf { it.isNotEmpty() }?.map { it.toMediaEndpoint() }?.run {
            publisher.onNext(ListObjectChangedEvent.AddedOrUpdated(this, e.revstamp))
        }
    }
}
