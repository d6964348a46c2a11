/*
 * One quick action in JSON form: each property maps to its capitalized wire key, and only
 * visibleInRooms may be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcQuickAction(
    @Json(name = "Id") val id: Int,
    @Json(name = "Name") val name: String,
    @Json(name = "Icon") val icon: RpcQuickActionIcon,
    @Json(name = "RoomId") val roomId: Int,
    @Json(name = "VisibleInRooms") val visibleInRooms: List<Int>?,
)
