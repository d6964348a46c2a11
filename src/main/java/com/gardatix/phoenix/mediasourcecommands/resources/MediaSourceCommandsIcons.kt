/*
 * Declares the drawable resource ids for each transport, rating and tuner command button, plus a
 * black circle background; the presenter reads icons through this interface rather than from R
 * directly.
 */
package com.gardatix.phoenix.mediasourcecommands.resources

interface MediaSourceCommandsIcons {

    fun play(): Int
    fun pause(): Int
    fun playPause(): Int
    fun stop(): Int
    fun rewind(): Int
    fun previousTrack(): Int
    fun thumbsDown(): Int
    fun thumbsDownSelected(): Int
    fun fastForward(): Int
    fun nextTrack(): Int
    fun thumbsUp(): Int
    fun thumbsUpSelected(): Int
    fun blackCircleBackground(): Int

    fun previousTunerPreset(): Int
    fun tunerTuneDown(): Int
    fun tunerToggleScanDown(): Int
    fun nextTunerPreset(): Int
    fun tunerTuneUp(): Int
    fun tunnerToggleScanUp(): Int
}
