/*
 * Holds a Moshi-mapped room list: optional RpcInterruptRoom entries and a required revision stamp
 * read from "RoomListRevstamp".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcInterruptRoomList(
        @Json(name = "Rooms") val rooms: List<RpcInterruptRoom>?,
        @Json(name = "RoomListRevstamp") val roomListRevstamp: Long)
