/*
 * Holds one room-list change as Moshi reads it from JSON: a nullable list of added or updated
 * RpcInterruptRoom objects, a nullable IntArray for deletions and a required Long revstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptRoom
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcInterruptRoomListChangedEventArgs(
        @param:Json(name = "AddedOrUpdatedRooms") val addedOrUpdatedRooms: List<RpcInterruptRoom>?,
        @param:Json(name = "DeletedRooms") val deletedRooms: IntArray?,
        @param:Json(name = "RoomListRevstamp") val roomListRevstamp: Long
)
