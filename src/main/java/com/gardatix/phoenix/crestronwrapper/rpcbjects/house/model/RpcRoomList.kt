/*
 * Holds a list of rooms and its revision stamp; only the stamp is required.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcRoomList(
    @Json(name = "Rooms") var rooms: List<RpcRoom>?,
    @Json(name = "RoomListRevstamp") var revstamp: Long
)
