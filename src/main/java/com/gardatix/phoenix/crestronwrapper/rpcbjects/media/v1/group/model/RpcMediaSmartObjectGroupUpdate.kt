package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Id, IsMuted, IsPoweredOn, SleepTimeRemaining and Volume are required, and a missing one fails
 * decoding. The two source lists may be absent.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectGroupUpdate(
        // RpcMediaSmartObjectGroup's identifier.
        @Json(name = "Id")
        val id: Int,
        // Active sources for this RpcMediaSmartObjectGroups. Could be null.
        @Json(name = "ActiveSources")
        val activeSources: List<Int>?,
        // Problem sources for this RpcMediaSmartObjectGroups. Could be null.
        @Json(name = "ProblemSources")
        val problemSources: List<Int>?,
        // Audio mute status.
        @Json(name = "IsMuted")
        val isMuted: Boolean,
        // Power on status.
        @Json(name = "IsPoweredOn")
        val isPoweredOn: Boolean,
        // Current sleep time remaining.
        @Json(name = "SleepTimeRemaining")
        val sleepTimeRemaining: Long,
        // Volume value.
        @Json(name = "Volume")
        val volume: Byte
)
