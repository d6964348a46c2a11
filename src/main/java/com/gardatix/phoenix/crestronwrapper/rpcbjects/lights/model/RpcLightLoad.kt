/*
 * Holds one light load as read from JSON: its id, room, name and a capability list that may be
 * null or absent.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcLightLoad(
        @Json(name = "Id")
        val id: Int,
        @Json(name = "RoomId")
        val roomId: Int,
        @Json(name = "LoadName")
        val name: String,
        @Json(name = "Capabilities")
        val capabilities: List<RpcLightLoadCapability>?
)
