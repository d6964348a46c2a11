/*
 * List of door states with a revstamp from "DoorStateRevstamp" that is 0 when not supplied.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RpcDoorStateList(
        @Json(name = "DoorStates")
        val states: List<RpcDoorState>?,

        @Json(name = "DoorStateRevstamp")
        val revstamp: Long = 0
)
