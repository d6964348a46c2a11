/*
 * Models a media room as a data class that Moshi serializes, pairing each PascalCase JSON key with
 * a property. The list properties are lists of Int and may be null or absent, while every scalar
 * is required. The companion repeats most of the key strings as constants.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter has Moshi codegen build an adapter like the endpoint one, so a scalar property
 * that is missing or null in JSON makes decoding fail.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectRoom(
        @Json(name = "Id") val id: Int,
        @Json(name = "RoomId") val roomId: Int,
        @Json(name = "Name") val name: String,
        @Json(name = "Endpoints") val endpoints: List<Int>?,
        @Json(name = "Sources") val sources: List<Int>?,
        @Json(name = "CanPowerOn") val canPowerOn: Boolean,
        @Json(name = "Capabilities") val capabilities: Int,
        @Json(name = "Volume") val volume: Byte,
        @Json(name = "IsMuted") val isMuted: Boolean,
        @Json(name = "IsPoweredOn") val isPoweredOn: Boolean,
        @Json(name = "SleepTimeRemaining") val sleepTimeRemaining: Long,
        @Json(name = "ActiveSources") val activeSources: List<Int>?,
        @Json(name = "AudioSources") val audioSources: List<Int>?,
        @Json(name = "VideoSources") val videoSources: List<Int>?
) {
    companion object {
        const val SERIALIZED_ROOM_ID = "RoomId"
        const val SERIALIZED_NAME = "Name"
        const val SERIALIZED_CAPABILITIES = "Capabilities"
        const val SERIALIZED_ENDPOINTS = "Endpoints"
        const val SERIALIZED_SOURCES = "Sources"
        const val SERIALIZED_CAN_POWER_ON = "CanPowerOn"
        const val SERIALIZED_VOLUME = "Volume"
        const val SERIALIZED_IS_MUTED = "IsMuted"
        const val SERIALIZED_IS_POWERED_ON = "IsPoweredOn"
        const val SERIALIZED_SLEEP_TIME_REMAINING = "SleepTimeRemaining"
        const val SERIALIZED_ACTIVE_SOURCES = "ActiveSources"
        const val SERIALIZED_AUDIO_SOURCES = "AudioSources"
        const val SERIALIZED_VIDEO_SOURCES = "VideoSources"
    }
}
