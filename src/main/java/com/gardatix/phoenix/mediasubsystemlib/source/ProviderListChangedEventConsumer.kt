/*
 * Turns service-provider-list-changed RPC events into ListObjectChangedEventForStringId values on
 * a shared PublishProcessor. handle casts the params received from the EventConsumer base. It then
 * publishes removed providers as a Removed batch and changed providers as an AddedOrUpdated batch,
 * both stamped with the event's revstamp.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.event.RpcMediaServiceProviderListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEventForStringId
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaServiceProviders
import com.squareup.moshi.Moshi

import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProvider
import io.reactivex.processors.PublishProcessor

import java.lang.reflect.Type

// Publishes removed provider ids and mapped added/updated providers, each only when non-empty.
internal class ProviderListChangedEventConsumer(methodName: String,
                                                eventName: String,
                                                interfaceName: String,
                                                eventKey: String,
                                                type: Type,
                                                moshi: Moshi,
                                                private val publisher: PublishProcessor<ListObjectChangedEventForStringId<MediaServiceProvider>>) :
        EventConsumer<Any?>(interfaceName, eventKey, type, moshi){

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, rpcEventParams: Any?) {
        // A null or differently typed params object makes this cast throw, and then nothing is
        // published for the event.
        val e : RpcMediaServiceProviderListChangedEventArgs = rpcEventParams as RpcMediaServiceProviderListChangedEventArgs
        // The removed list is forwarded as received, without mapping. If it is null or empty, no
        // Removed emission happens, and a Removed batch always goes out before any AddedOrUpdated
        // batch from the same event.
        e.removedProviders?.takeIf { it.isNotEmpty() }?.run {
            publisher.onNext(ListObjectChangedEventForStringId.Removed(this, e.revstamp))
        }

        // Unlike the endpoint, room and source consumers, the whole list is converted in one
        // toMediaServiceProviders call rather than item by item. An empty list is filtered out
        // first, so the mapper never sees it.
        e.addedOrUpdatedProviders?.takeIf { it.isNotEmpty() }?.toMediaServiceProviders()?.run {
            publisher.onNext(ListObjectChangedEventForStringId.AddedOrUpdated(this, e.revstamp))
        }
    }
}
