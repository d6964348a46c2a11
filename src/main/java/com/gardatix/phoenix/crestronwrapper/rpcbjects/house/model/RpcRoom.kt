/*
 * Describes one room as Moshi maps it from the JSON keys Id, RoomName, PrimaryImageKey and
 * DoNotDisturb, the only optional one, which defaults to null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcRoom(
        @Json(name = "Id") var id: Int,
        @Json(name = "RoomName") var name: String,
        @Json(name = "PrimaryImageKey") var primaryImageKey: String,
        @Json(name = "DoNotDisturb") var doNotDisturb: Boolean? = null
)
