/*
 * Carries ProgressBarInfo's fields except elapsedSec; only isSeekAvailable is non-nullable, so any
 * other value may be absent.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.model

import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.PlayerState

data class StateInfo(
    val progressBar: Boolean?,
    val isSeekAvailable: Boolean,
    val trackSec: Int?,
    val rewindSpeed: Int?,
    val fastForwardSpeed: Int?,
    val playerState: PlayerState?
)
