/*
 * Holds one media group as exchanged over JSON: its id, name, capability value, room and source id
 * lists, and its power, mute, volume and sleep state. Moshi maps each property to the capitalised
 * key in its @Json annotation, and the companion object keeps most of those keys as constants.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi serialises this type through
 * RpcMediaSmartObjectGroupJsonAdapter. Only the five nullable lists may be missing or null in the
 * JSON; every other property is required.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectGroup(
        @Json(name = "Id") val id: Int,
        @Json(name = SERIALIZED_NAME) val name: String,
        @Json(name = SERIALIZED_CAPABILITIES) val capabilities: Int,
        @Json(name = SERIALIZED_ROOMS) val rooms: List<Int>?,
        @Json(name = SERIALIZED_SOURCES) val sources: List<Int>,
        @Json(name = SERIALIZED_CAN_POWER_ON) val canPowerOn: Boolean,
        @Json(name = SERIALIZED_ACTIVE_SOURCES) val activeSources: List<Int>?,
        @Json(name = SERIALIZED_PROBLEM_SOURCES) val problemSources: List<Int>?,
        @Json(name = SERIALIZED_IS_MUTED) val isMuted: Boolean,
        @Json(name = SERIALIZED_IS_POWERED_ON) val isPoweredOn: Boolean,
        @Json(name = SERIALIZED_SLEEP_TIME_REMAINING) val sleepTimeRemaining: Long,
        @Json(name = SERIALIZED_VOLUME) val volume: Byte,
        @Json(name = SERIALIZED_AUDIO_SOURCES) val audioSources: List<Int>?,
        @Json(name = SERIALIZED_VIDEO_SOURCES) val videoSources: List<Int>?
) {
    /**
     * The adapter spells these keys as string literals, so renaming a constant here must be
     * matched there.
     */
    companion object {
        const val SERIALIZED_NAME						= "Name"
        const val SERIALIZED_CAPABILITIES				= "Capabilities"
        const val SERIALIZED_ROOMS						= "Rooms"
        const val SERIALIZED_SOURCES					= "Sources"
        const val SERIALIZED_CAN_POWER_ON				= "CanPowerOn"
        const val SERIALIZED_ACTIVE_SOURCES				= "ActiveSources"
        const val SERIALIZED_PROBLEM_SOURCES			= "ProblemSources"
        const val SERIALIZED_IS_MUTED					= "IsMuted"
        const val SERIALIZED_IS_POWERED_ON				= "IsPoweredOn"
        const val SERIALIZED_SLEEP_TIME_REMAINING		= "SleepTimeRemaining"
        const val SERIALIZED_VOLUME						= "Volume"
        const val SERIALIZED_AUDIO_SOURCES				= "AudioSources"
        const val SERIALIZED_VIDEO_SOURCES				= "VideoSources"
    }
}
