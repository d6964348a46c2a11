/*
 * Holds one change to the media room list, namely rooms added or updated, ids removed and a
 * SystemRevstamp that defaults to 0L, under the JSON keys set by @Json.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaRoom
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaRoomListChangedEventArgs(
        @Json(name = "AddedOrUpdatedRooms") val addedOrUpdatedRooms: List<RpcMediaRoom>?,
        @Json(name = "RemovedRoomIds")val removedRoomIds: IntArray?,
        @Json(name = "SystemRevstamp") val revstamp: Long = 0L)
