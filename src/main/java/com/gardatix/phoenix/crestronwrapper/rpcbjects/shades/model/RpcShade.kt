/*
 * Immutable record of one shade as carried in JSON under capitalized keys. Every property except
 * the capabilities list must be present and non-null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcShade(
    @Json(name = "Id") val id: Int,
    @Json(name = "RoomId") val roomId: Int,
    @Json(name = "Name") val name: String,
    @Json(name = "Type") val type: RpcShadeType,
    @Json(name = "Movement") val movement: RpcShadeMovement,
    @Json(name = "IsGroup") val isGroup: Boolean,
    @Json(name = "Capabilities") val capabilities: List<RpcShadeCapability>?,
)
