/*
 * Holds one pool decoded from JSON keys such as "Id" and "RoomId": id, room id, name and type must
 * be present, while the section, part and preset lists and both response-time bounds may be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcPool(
    @Json(name = "Id") val id: Int,
    @Json(name = "RoomId") val roomId: Int,
    @Json(name = "Name") val name: String,
    @Json(name = "Type") val type: RpcPoolType,
    @Json(name = "Sections") val sections: List<RpcPoolSection>?,
    @Json(name = "Parts") val parts: List<RpcPoolPart>?,
    @Json(name = "Presets") val presets: List<RpcPoolPreset>?,
    @Json(name = "MinimumResponseTime") val minimumResponseTime: Long?,
    @Json(name = "MaximumResponseTime") val maximumResponseTime: Long?,
)
