/*
 * Describes a named group of rooms, listing room ids in RoomIdsInGroup, which may be absent or
 * null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcRoomGroup(
        @Json(name = "Id") var id: Int,
        @Json(name = "RoomGroupName") var roomGroupName: String,
        @Json(name = "RoomIdsInGroup") var roomIdsInGroup: IntArray?
)
