/*
 * Supplies the drawable ids from this module's R class, with one fixed resource per method.
 */
package com.gardatix.phoenix.mediasourcecommands.resources

import com.gardatix.phoenix.mediasourcecommands.R

class MediaSourceCommandsIconsImpl : MediaSourceCommandsIcons {

    override fun play(): Int = R.drawable.ic_play

    override fun pause(): Int = R.drawable.ic_pause

    override fun playPause(): Int = R.drawable.ic_play_pause

    override fun stop(): Int = R.drawable.ic_stop

    override fun rewind(): Int = R.drawable.ic_rewind

    override fun previousTrack(): Int = R.drawable.ic_previous_track

    override fun thumbsDown(): Int = R.drawable.ic_thumbs_down

    override fun thumbsDownSelected(): Int = R.drawable.ic_thumbs_down_selected

    override fun previousTunerPreset(): Int = R.drawable.ic_previous_preset

    /**
     * Tuner tune and scan commands reuse transport drawables: tune down and up show the rewind and
     * fast-forward icons, and scan down and up show the previous and next track icons, so both
     * kinds of button look the same.
     */
    override fun tunerTuneDown(): Int = R.drawable.ic_rewind

    override fun tunerToggleScanDown(): Int = R.drawable.ic_previous_track

    override fun fastForward(): Int = R.drawable.ic_fast_forward

    override fun nextTrack(): Int = R.drawable.ic_next_track

    override fun thumbsUp(): Int = R.drawable.ic_thumbs_up

    override fun thumbsUpSelected(): Int = R.drawable.ic_thumbs_up_selected

    override fun nextTunerPreset(): Int = R.drawable.ic_next_preset

    override fun tunerTuneUp(): Int = R.drawable.ic_fast_forward

    override fun tunnerToggleScanUp(): Int = R.drawable.ic_next_track

    /**
     * Drawn behind a thumb button whose rating is currently set.
     */
    override fun blackCircleBackground(): Int = R.drawable.bg_command_circle_black

}
