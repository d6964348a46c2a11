/*
 * Data class holding an optional list of room updates, carried under the JSON key RoomUpdates.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectRoomUpdateList(

    @Json(name = "RoomUpdates")
    val rooms: List<RpcMediaSmartObjectRoomUpdate>?
)
