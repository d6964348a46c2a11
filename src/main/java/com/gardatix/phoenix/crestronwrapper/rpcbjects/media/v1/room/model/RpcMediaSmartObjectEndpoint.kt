/*
 * Holds one media endpoint as read from or written to JSON, mapping PascalCase keys to properties;
 * only Settings may be null or absent.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectEndpoint(
        @Json(name = "Id") val id: Int,
        @Json(name = "Name") val name: String,
        @Json(name = "PowerState") val powerState: Int,
        @Json(name = "Settings") val settings: List<RpcEndpointSetting>?,
)
