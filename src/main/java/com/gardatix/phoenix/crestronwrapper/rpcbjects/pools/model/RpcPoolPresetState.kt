package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Whether the preset with PresetId is active. Both fields are required.
 */
@JsonClass(generateAdapter = true)
data class RpcPoolPresetState(
    @Json(name = "PresetId") val poolPresetId: String,
    @Json(name = "IsActive") val isActive: Boolean
)
