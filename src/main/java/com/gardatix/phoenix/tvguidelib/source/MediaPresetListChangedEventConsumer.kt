/*
 * Converts a decoded presets change event into at most three notifications on one processor,
 * always in this order: removed preset ids, then added or updated presets mapped to the library
 * model, then a reorder of the preset list. Every notification carries the provider ids and the
 * revstamp taken from the first entry of updatedPresetLists. When that list is null or empty they
 * fall back to an empty list and 0. Any entries after the first are ignored, so one event
 * describes changes to a single preset list.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event.MediaPresetChangedEventArgs
import com.gardatix.phoenix.tvguidelib.events.PresetListObjectChangedEvent
import com.gardatix.phoenix.tvguidelib.mapper.toMediaPreset
import com.squareup.moshi.Moshi

import io.reactivex.processors.PublishProcessor

import java.lang.reflect.Type

class MediaPresetListChangedEventConsumer(
    val methodName: String,
    eventName: String,
    interfaceOverride: String,
    methodOverride: String,
    type: Type,
    moshi: Moshi,
    private val publisher: PublishProcessor<PresetListObjectChangedEvent>
) :
    EventConsumer<MediaPresetChangedEventArgs>(interfaceOverride, methodOverride, type, moshi) {

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params : MediaPresetChangedEventArgs) {
        (params as MediaPresetChangedEventArgs).let {
            // Computed once and shared by all three emissions. For example, an event with no
            // updatedPresetLists sends providers = [] and revstamp 0L on every notification it
            // produces.
            val setOfProviderIds =
                it.updatedPresetLists?.firstOrNull()?.setOfProviderIds ?: listOf()
            val removedPresetIds = it.removedPresetIds
            if (removedPresetIds != null && removedPresetIds.isNotEmpty()) {
                this.publisher.onNext(
                    PresetListObjectChangedEvent.Removed(
                        removedIds = removedPresetIds,
                        providers = setOfProviderIds,
                        revstamp = it.updatedPresetLists?.firstOrNull()?.presetListRevstamp ?: 0L
                    )
                )
            }
            val addedOrUpdatedPresets = it.addedOrUpdatedPresets
            if (!addedOrUpdatedPresets.isNullOrEmpty()) {
                this.publisher.onNext(
                    PresetListObjectChangedEvent.AddedOrUpdated(
                        addedOrUpdated = addedOrUpdatedPresets.map {
                            // Maps each preset one to one. The revstamp argument below is outside
                            // this lambda, so its it refers to the event args, not to a preset.
                            it.toMediaPreset()
                        },
                        providers = setOfProviderIds,
                        revstamp = it.updatedPresetLists?.firstOrNull()?.presetListRevstamp ?: 0L
                    )
                )
            }
            val updatedPresetLists = it.updatedPresetLists
            // The order check is separate from the two checks above. An event can therefore carry
            // removals, additions and a new order all at once and yield three emissions.
            if (updatedPresetLists != null) {
                val newOrderOfPresetIds = updatedPresetLists.firstOrNull()?.newOrderOfPresetIds
                // An order change is only sent when the first list update carries a non-empty new
                // order. updatedPresetLists.first() cannot throw here, because firstOrNull already
                // returned a non-null entry.
                if (newOrderOfPresetIds != null && newOrderOfPresetIds.isNotEmpty()) {
                    this.publisher.onNext(
                        PresetListObjectChangedEvent.OrderChanged(
                            mediaPresetListUpdate = updatedPresetLists.first(),
                            providers = setOfProviderIds,
                            revstamp = it.updatedPresetLists?.firstOrNull()?.presetListRevstamp ?: 0L
                        )
                    )
                }
            }
        }
    }
}
