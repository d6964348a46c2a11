/*
 * Wraps a response's "Rooms" array, which is null when the key is absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectRoomList(
    @Json(name = "Rooms") val rooms: List<RpcMediaSmartObjectRoom>?
)
