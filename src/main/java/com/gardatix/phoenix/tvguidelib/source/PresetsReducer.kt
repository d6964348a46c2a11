package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.tvguidelib.events.PresetListObjectChangedEvent
import com.gardatix.phoenix.tvguidelib.model.MediaPreset
import com.gardatix.phoenix.tvguidelib.model.MediaPresetList
import io.reactivex.functions.BiFunction

/**
 * Reduces a current state and then a change event into an integrated new state
 */
internal object PresetsReducer
    : BiFunction<MediaPresetList, PresetListObjectChangedEvent, MediaPresetList> {

    override fun apply(
        currentState: MediaPresetList,
        changedEvent: PresetListObjectChangedEvent
    ): MediaPresetList {
        when (changedEvent) {
            is PresetListObjectChangedEvent.AddedOrUpdated -> {

                // Each event carries a full provider list that replaces the current one instead of
                // being merged.
                val providers = changedEvent.providers
                // Index current presets by id for later use
                val currentPresetsById: MutableMap<Int, MediaPreset> =
                    currentState.presets.asSequence().associateBy { it.id }
                        .toMutableMap()

                // Update map with changed presets (they might be added or updated)
                currentPresetsById.putAll(changedEvent.addedOrUpdated.asSequence().associateBy { it.id })

                // putAll keeps existing presets in place and appends new ids at the end; e.g.
                // current [1,2] plus [2',3] gives [1,2',3].
                return MediaPresetList(
                    providers,
                    currentPresetsById.values.toList(),
                    changedEvent.revstamp
                )
            }
            is PresetListObjectChangedEvent.Removed -> {

                val providers = changedEvent.providers
                // Unknown ids are ignored; the revstamp always comes from the event, even when
                // nothing is removed.
                val presets = currentState.presets.filter { it.id !in changedEvent.removedIds }

                return MediaPresetList(providers, presets, changedEvent.revstamp)
            }
            // Reorders the current presets by the new id order, skipping unknown ids;
            // keeps the current order when nothing matches
            is PresetListObjectChangedEvent.OrderChanged -> {

                val providers = changedEvent.providers
                val currentPresetsById: Map<Int, MediaPreset> =
                    currentState.presets.asSequence().associateBy { it.id }

                val presets = mutableListOf<MediaPreset>()

                // A null order list leaves presets empty, so the fallback keeps the current order;
                // presets left out of the new order are dropped, e.g. current [1,2,3] with order
                // [3,9,1] gives [3,1].
                changedEvent.mediaPresetListUpdate.newOrderOfPresetIds?.
                forEach { id -> currentPresetsById[id]?.let { presets += it } }

                return MediaPresetList(
                    providers,
                    presets.takeIf { it.isNotEmpty() }
                    ?.toList() ?: currentState.presets,
                    changedEvent.revstamp
                )
            }
        }
    }
}
