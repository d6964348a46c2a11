/*
 * Groups playback-progress values: elapsed and total seconds, seek availability, progress flag,
 * rewind and fast-forward speeds, and playback state.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.model

import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.PlayerState

data class ProgressBarInfo(
    val elapsedSec: Int?,
    val isSeekAvailable: Boolean,
    val progressBar: Boolean?,
    val trackSec: Int?,
    val rewindSpeed: Int?,
    val fastForwardSpeed: Int?,
    val playerState: PlayerState?
)
