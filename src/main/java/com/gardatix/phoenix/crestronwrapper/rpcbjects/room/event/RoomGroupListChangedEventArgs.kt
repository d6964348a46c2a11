/*
 * Carries one room-group list change: removed group ids, added or updated groups, and the list
 * revstamp, each bound to its JSON key by @Json.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.room.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcRoomGroup
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoomGroupListChangedEventArgs(
    @Json(name = "RemovedRoomGroupIds") val removedRoomGroupIds: IntArray?,
    @Json(name = "AddedOrUpdatedRoomGroups") val addedOrUpdatedRoomsGroups: List<RpcRoomGroup>?,
    @Json(name = "RoomGroupListRevstamp") val revstamp: Long
)
