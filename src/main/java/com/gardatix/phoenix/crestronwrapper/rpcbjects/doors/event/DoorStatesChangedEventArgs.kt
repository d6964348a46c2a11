/*
 * Carries the door states from a door states change event, read from the required JSON field
 * DoorStates.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorStateList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DoorStatesChangedEventArgs(
        @Json(name = "DoorStates") val rpcDoorStateList: RpcDoorStateList
)
