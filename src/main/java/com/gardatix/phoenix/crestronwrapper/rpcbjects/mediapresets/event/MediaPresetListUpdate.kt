/*
 * Describes one reordered preset list: its provider ids, its new preset id order, and its required
 * revision stamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This is a plain class, not a data class, so equality compares references.
 */
@JsonClass(generateAdapter = true)
class MediaPresetListUpdate(
    @Json(name = "SetOfProviderIds")
    val setOfProviderIds: List<String>?,

    @Json(name = "NewOrderOfPresetIds")
    val newOrderOfPresetIds: IntArray?,

    @Json(name = "PresetListRevstamp")
    val presetListRevstamp: Long,
)
