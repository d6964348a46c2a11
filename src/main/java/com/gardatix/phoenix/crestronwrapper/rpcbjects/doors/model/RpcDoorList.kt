/*
 * Door list envelope holding a nullable list of doors and a revision stamp that defaults to 0.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcDoorList(
    @Json(name = "Doors") val doors: List<RpcDoor>?,
    @Json(name = "DoorListRevstamp")val revstamp: Long = 0
)
