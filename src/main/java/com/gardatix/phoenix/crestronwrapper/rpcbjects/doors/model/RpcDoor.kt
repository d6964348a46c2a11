/*
 * Moshi-mapped door record with a required id, room id, name and door type, plus a list of
 * capabilities that may be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcDoor(
    @Json(name = "Id") val id: Int,
    @Json(name = "RoomId") val roomId: Int,
    @Json(name = "Name") val name: String,
    @Json(name = "DoorType") val doorType: RpcDoorType,
    @Json(name = "Capabilities") val capabilities: List<RpcDoorCapability>?
)
