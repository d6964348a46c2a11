/*
 * Turns source-list-changed RPC events into ListObjectChangedEvent values on a shared
 * PublishProcessor. handle casts the Any? params from the EventConsumer base. It then publishes up
 * to two batches per event, removed source ids followed by mapped added or updated sources, each
 * stamped with the event's revstamp and skipped when null or empty.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.event.RpcMediaSourceListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaSource
import com.squareup.moshi.Moshi

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource
import io.reactivex.processors.PublishProcessor

import java.lang.reflect.Type

// Publishes removed ids and mapped added/updated sources, each only when non-empty.
internal class SourceListChangedEventConsumer(methodName: String,
                                              eventName: String,
                                              interfaceName: String,
                                              eventKey: String,
                                              type: Type,
                                              moshi: Moshi,
                                              private val publisher: PublishProcessor<ListObjectChangedEvent<MediaSource>>) :
        EventConsumer<Any?>(interfaceName, eventKey, type, moshi){

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, rpcEventParams: Any?) {
        // This cast throws if the params are null or not source-list-changed args, and then
        // neither batch is published.
        val e : RpcMediaSourceListChangedEventArgs = rpcEventParams as RpcMediaSourceListChangedEventArgs;

        // Ids are forwarded unmapped, and the removal batch precedes the addition batch. For
        // example, removed ["s1","s2"] and added null produce a single Removed with two ids.
        e.removedSourceIds?.takeIf { it.isNotEmpty() }?.run {
            publisher.onNext(ListObjectChangedEvent.Removed(this, e.revstamp))
        }

        // Each source goes through toMediaSource before publishing, and subscribers that attach
        // later do not receive this batch, because PublishProcessor does not replay.
        e.addedOrUpdatedSources?.takeIf { it.isNotEmpty() }?.map { it.toMediaSource() }?.run {
            publisher.onNext(ListObjectChangedEvent.AddedOrUpdated(this, e.revstamp))
        }
    }
}
