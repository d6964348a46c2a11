/*
 * Describes a pool preset by Id and Name, with two required flags for whether it supports an
 * active state and toggling.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcPoolPreset(
    @Json(name = "Id") val id: String,
    @Json(name = "Name") val name: String,
    @Json(name = "SupportsIsActive") val supportsIsActive: Boolean,
    @Json(name = "SupportsToggle") val supportsToggle: Boolean
)
