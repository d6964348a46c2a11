/*
 * Holds the provider ids, the presets and a required Long revstamp. Moshi generates the adapter
 * from the Json names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaPresetList(

    @Json(name = "SetOfProviderIds")
    val setOfProviderIds: List<String>?,

    @Json(name = "Presets")
    val presets: List<RpcMediaPreset>?,

    @Json(name = "PresetListRevstamp")
    val presetListRevstamp: Long
)
