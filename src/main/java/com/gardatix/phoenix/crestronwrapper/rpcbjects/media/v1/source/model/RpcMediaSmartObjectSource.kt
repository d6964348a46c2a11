/*
 * Describes one media source as Moshi reads it from JSON whose keys are capitalized, such as
 * "Name" or "SourceType". Moshi fills each constructor parameter from the key named in its Json
 * annotation. The nested now-playing object is read by the adapter for its own type. The key names
 * sit in companion constants so that annotations and other code can share the same strings.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class at build time. Reading fails with a JsonDataException
 * when a key for a non-null property is missing or null. Missing keys for nullable properties
 * become null.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectSource(
    @Json(name = "Id")
    val id: Int,
    @Json(name = SERIALIZED_NAME)
    val name: String,
    @Json(name = SERIALIZED_SOURCE_TYPE)
    val sourceType: Int,
    @Json(name = SERIALIZED_DEVICE_STATE)
    val deviceState: Int,
    @Json(name = SERIALIZED_HAS_AUDIO)
    val hasAudio: Boolean,
    @Json(name = SERIALIZED_HAS_VIDEO)
    val hasVideo: Boolean,
    @Json(name = SERIALIZED_ICON_ID)
    val iconId: Int,
    @Json(name = SERIALIZED_PROVIDER_ID)
    val providerId: String?,
    @Json(name = SERIALIZED_SUPPORTED_COMMANDS)
    val supportedCommands: List<Int>?,
    @Json(name = SERIALIZED_UNAVAILABLE_COMMANDS)
    val unavailableCommands: List<Int>?,
    @Json(name = SERIALIZED_CUSTOM_COMMANDS)
    val customCommands: List<String>?,
    @Json(name = SERIALIZED_ADDRESS)
    val address: String?,
    @Json(name = SERIALIZED_CHANNEL)
    val channel: String?,
    @Json(name = SERIALIZED_IS_RECORDING)
    val isRecording: Boolean,
    @Json(name = SERIALIZED_PLAYER_STATE)
    val playerState: Int,
    @Json(name = SERIALIZED_NOW_PLAYING_INFO)
    val nowPlayingInfo: RpcMediaNowPlayingInfo?,
    @Json(name = SERIALIZED_ICON_KEY)
    val iconKey: String?
) {
    /**
     * These must be compile-time constants, because annotation arguments accept only constant
     * values.
     */
    companion object {
        const val SERIALIZED_NAME = "Name"
        const val SERIALIZED_SOURCE_TYPE = "SourceType"
        const val SERIALIZED_DEVICE_STATE = "DeviceState"
        const val SERIALIZED_HAS_AUDIO = "HasAudio"
        const val SERIALIZED_HAS_VIDEO = "HasVideo"
        const val SERIALIZED_ICON_ID = "IconId"
        const val SERIALIZED_PROVIDER_ID = "ProviderId"
        const val SERIALIZED_SUPPORTED_COMMANDS = "SupportedCommands"
        const val SERIALIZED_UNAVAILABLE_COMMANDS = "UnavailableCommands"
        const val SERIALIZED_CUSTOM_COMMANDS = "CustomCommands"
        const val SERIALIZED_ADDRESS = "Address"
        const val SERIALIZED_CHANNEL = "Channel"
        const val SERIALIZED_IS_RECORDING = "IsRecording"
        const val SERIALIZED_PLAYER_STATE = "PlayerState"
        const val SERIALIZED_NOW_PLAYING_INFO = "NowPlayingInfo"
        const val SERIALIZED_ICON_KEY = "IconKey"
        const val SERIALIZED_NOW_PLAYING = "NowPlaying"
    }
}
