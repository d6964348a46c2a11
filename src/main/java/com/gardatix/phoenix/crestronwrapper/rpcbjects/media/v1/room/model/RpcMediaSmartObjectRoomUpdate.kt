/*
 * Carries a room's changeable state under the same key names as the full room object. Only
 * activeSources may be null or missing, and every other field is required when read.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectRoomUpdate(
    @Json(name = "Id") val id: Int,
    @Json(name = "RoomId") val roomId: Int,
    @Json(name = "Volume") val volume: Byte,
    @Json(name = "IsMuted") val isMuted: Boolean,
    @Json(name = "IsPoweredOn") val isPoweredOn: Boolean,
    @Json(name = "SleepTimeRemaining") val sleepTimeRemaining: Long,
    @Json(name = "ActiveSources") val activeSources: List<Int>?
)
