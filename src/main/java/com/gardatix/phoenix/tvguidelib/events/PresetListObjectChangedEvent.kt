package com.gardatix.phoenix.tvguidelib.events

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event.MediaPresetListUpdate
import com.gardatix.phoenix.tvguidelib.model.MediaPreset

/**
 * Sealed, so a when over these three variants is exhaustive; each one carries providers and
 * revstamp.
 */
sealed class PresetListObjectChangedEvent {
    /**
     * Data-class equality compares removedIds by array reference, not contents.
     */
    data class Removed(val removedIds: IntArray, val providers: List<String>, val revstamp: Long) :
        PresetListObjectChangedEvent()

    data class AddedOrUpdated(
        val addedOrUpdated: List<MediaPreset>,
        val providers: List<String>,
        val revstamp: Long
    ) : PresetListObjectChangedEvent()

    data class OrderChanged(
        val mediaPresetListUpdate: MediaPresetListUpdate,
        val providers: List<String>,
        val revstamp: Long
    ) : PresetListObjectChangedEvent()
}
