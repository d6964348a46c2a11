/*
 * Carries one door list change as parsed from JSON: ids of removed doors, doors added or updated,
 * and the door list revstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DoorListChangedEventArgs(
        @Json(name = "RemovedDoors") val removedDoorIds: IntArray?,
        @Json(name = "AddedOrUpdatedDoors") val addedOrUpdated: List<RpcDoor>?,
        @Json(name = "DoorListRevstamp") val revstamp: Long
)
