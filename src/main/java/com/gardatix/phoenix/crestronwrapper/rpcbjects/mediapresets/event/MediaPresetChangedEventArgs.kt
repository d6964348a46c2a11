/*
 * Carries one change to the presets of the group named by presetGroupId: removed preset ids, added
 * or updated presets, and reordered preset lists, each possibly absent.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPreset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only presetGroupId is non-nullable, so it is the one field a JSON form must supply.
 */
@JsonClass(generateAdapter = true)
data class MediaPresetChangedEventArgs(
    @Json(name = "PresetGroupId")
    val presetGroupId: Int,

    @Json(name = "RemovedPresetIds")
    val removedPresetIds: IntArray?,

    @Json(name = "AddedOrUpdatedPresets")
    val addedOrUpdatedPresets: List<RpcMediaPreset>?,

    @Json(name = "UpdatedPresetLists")
    val updatedPresetLists: List<MediaPresetListUpdate>?,
)
