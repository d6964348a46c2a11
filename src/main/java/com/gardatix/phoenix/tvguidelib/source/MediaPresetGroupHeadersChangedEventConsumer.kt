/*
 * Turns a decoded preset group header change event into at most two notifications on a processor
 * it does not own. The first lists the removed group ids and the second carries the added or
 * updated headers, converted to the library model. Removals are always published before additions
 * from the same event, so a subscriber applying them in order sees deletions first. Both
 * notifications carry the event's headers revstamp. Null or empty lists publish nothing.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event.MediaPresetGroupHeaderListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.tvguidelib.mapper.toMediaPresetGroupHeader
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader
import com.squareup.moshi.Moshi

import io.reactivex.processors.PublishProcessor

import java.lang.reflect.Type

class MediaPresetGroupHeadersChangedEventConsumer(
    val methodName: String,
    eventName: String,
    interfaceOverride: String,
    methodOverride: String,
    type: Type,
    moshi: Moshi,
    private val publisher: PublishProcessor<ListObjectChangedEvent<MediaPresetGroupHeader>>
) :
    EventConsumer<MediaPresetGroupHeaderListChangedEventArgs>(interfaceOverride, methodOverride, type,moshi) {

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: MediaPresetGroupHeaderListChangedEventArgs) {
        (params as MediaPresetGroupHeaderListChangedEventArgs).let {
            val removedPresetGroupIds = it.removedPresetGroupIds
            // Null and empty removal lists are both skipped, so subscribers never receive a
            // Removed event with no ids.
            if (removedPresetGroupIds != null && removedPresetGroupIds.isNotEmpty()) {
                this.publisher.onNext(
                    ListObjectChangedEvent.Removed(
                        removedIds = removedPresetGroupIds,
                        revstamp = it.headersRevstamp
                    )
                )
            }
            val addedOrUpdatedPresetGroups = it.addedOrUpdatedPresetGroups
            if (!addedOrUpdatedPresetGroups.isNullOrEmpty()) {
                this.publisher.onNext(
                    ListObjectChangedEvent.AddedOrUpdated(
                        addedOrUpdated = addedOrUpdatedPresetGroups.map {
                            it.toMediaPresetGroupHeader()
                        },
                        revstamp = it.headersRevstamp
                    )
                )
            }
        }
    }
}
