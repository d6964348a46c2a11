/*
 * Holds playback position and speed limits for a media source, read from PascalCase JSON keys.
 * Moshi generates its adapter, and all six fields are non-null with no defaults.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaPlayerPositionMetadata(
    @Json(name = "Duration") val duration: Int,
    @Json(name = "UpdateInterval") val updateInterval: Int,
    @Json(name = "MinimumPlaybackSpeed") val minimumPlaybackSpeed: Float,
    @Json(name = "MaximumPlaybackSpeed") val maximumPlaybackSpeed: Float,
    @Json(name = "PlaybackSpeedPrecision") val playbackSpeedPrecision: Float,
    @Json(name = "PositionAvailable") val positionAvailable: Boolean)
