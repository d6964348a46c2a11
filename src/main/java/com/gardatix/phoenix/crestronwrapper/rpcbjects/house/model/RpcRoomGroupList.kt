/*
 * Pairs a possibly null list of room groups with a required Long revstamp read from
 * RoomGroupListRevstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcRoomGroupList(
        @Json(name = "RoomGroups") var roomsGroups: List<RpcRoomGroup>?,
        @Json(name = "RoomGroupListRevstamp") var revstamp: Long
)
