/*
 * Carries the duration, update interval, playback speed range and precision, and whether a
 * position is reported.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

data class MediaPlayerPositionMetadata(
    val duration: Int,
    val updateInterval: Int,
    val minimumPlaybackSpeed: Float,
    val maximumPlaybackSpeed: Float,
    val playbackSpeedPrecision: Float,
    val positionAvailable: Boolean
)
