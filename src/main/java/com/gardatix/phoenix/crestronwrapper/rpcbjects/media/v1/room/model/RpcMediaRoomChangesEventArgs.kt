/*
 * Holds a room-change event's roomChanges map, from integer keys to property maps, or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RpcMediaRoomChangesEventArgs(

        @Json(name = "roomChanges")
        val roomChanges: Map<Int, Map<String, Any>>?
)
