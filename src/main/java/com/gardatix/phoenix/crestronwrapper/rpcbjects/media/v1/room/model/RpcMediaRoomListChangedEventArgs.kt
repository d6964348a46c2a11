/*
 * Carries a room-list change event: rooms grouped under RpcChangeTypes keys, read from JSON
 * "changes", plus a required timestamp string.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcChangeTypes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaRoomListChangedEventArgs(

        @Json(name = "changes")
        val roomChanges: Map<RpcChangeTypes, List<RpcMediaSmartObjectRoom>>?,

        @Json(name = "timestamp")
        val timestamp: String
)
