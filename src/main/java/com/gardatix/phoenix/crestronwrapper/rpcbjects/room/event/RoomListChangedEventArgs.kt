/*
 * Carries one room list change: removed room ids, added or updated rooms, and the list revstamp,
 * each bound to its JSON key by @Json.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.room.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcRoom
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoomListChangedEventArgs(
    @Json(name = "RemovedRoomIds") val removedRoomIds: IntArray?,
    @Json(name = "AddedOrUpdatedRooms") val addedOrUpdatedRooms: List<RpcRoom>?,
    @Json(name = "RoomListRevstamp") val revstamp: Long
)
