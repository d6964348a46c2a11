/*
 * Receives media preset provider change events and republishes them on a shared PublishProcessor
 * as separate removal and add-or-update events. For each incoming event, removals are published
 * before additions. Each part is skipped when it is null or empty, so one RPC event yields zero,
 * one or two published events.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event.MediaPresetProvidersChangedEventArgs
import com.gardatix.phoenix.tvguidelib.events.StringListObjectChangedEvent
import com.gardatix.phoenix.tvguidelib.mapper.toMediaPresetProvider
import com.gardatix.phoenix.tvguidelib.model.MediaPresetProvider
import com.squareup.moshi.Moshi

import io.reactivex.processors.PublishProcessor

import java.lang.reflect.Type

class MediaPresetProvidersChangedConsumer(
        private val methodName: String,
        eventName: String,
        interfaceOverride: String,
        methodOverride: String,
        type: Type,
        moshi: Moshi,
        private val publisher: PublishProcessor<StringListObjectChangedEvent<MediaPresetProvider>>)
    : EventConsumer<MediaPresetProvidersChangedEventArgs>(interfaceOverride, methodOverride, type, moshi) {

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: MediaPresetProvidersChangedEventArgs) {
        val publisher = this.publisher
        params as MediaPresetProvidersChangedEventArgs

        // Removed provider ids are passed through as they arrive, with no mapping.
        params.removedPresetProviderIds?.let {
            if (it.isNotEmpty()) {
                publisher.onNext(StringListObjectChangedEvent.Removed(it))
            }
        }

        params.addedOrUpdatedPresetProviders?.let {
            // Each added or updated provider is converted with toMediaPresetProvider; a
            // PublishProcessor with no subscribers delivers these emissions to no one.
            if (it.isNotEmpty()) {
                publisher.onNext(StringListObjectChangedEvent.AddedOrUpdated(
                        it.map { it.toMediaPresetProvider() }))
            }
        }
    }
}
