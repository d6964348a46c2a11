/*
 * Maps remote commands to Android resource IDs: toCommandText gives the string label for text
 * buttons and toCommandIcon the drawable for icon buttons. The remote configs call these only for
 * commands they have already found in the supported list. A command with no mapping does not
 * throw: an IllegalArgumentException is logged through Timber and a fallback ID is returned, so
 * the caller still gets a value.
 */
package com.gardatix.phoenix.mediacompositelib.config

import com.gardatix.phoenix.mediacompositelib.R
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import timber.log.Timber

/**
 * Returns an R.string ID for navigation, paging, channel, guide and similar labelled keys.
 * Transport commands such as PLAY fall to the else branch.
 */
internal fun MediaSourceCommand.toCommandText(): Int {
    return when (this) {
        MediaSourceCommand.BACK -> R.string.mediacompositelib_remotes_back
        MediaSourceCommand.MENU -> R.string.mediacompositelib_remotes_menu
        MediaSourceCommand.EXIT -> R.string.mediacompositelib_remotes_exit
        MediaSourceCommand.PAGE_UP -> R.string.mediacompositelib_remotes_pagePlus
        MediaSourceCommand.PAGE_DOWN -> R.string.mediacompositelib_remotes_pageMinus
        MediaSourceCommand.CHANNEL_UP -> R.string.mediacompositelib_remotes_channelPlus
        MediaSourceCommand.CHANNEL_DOWN -> R.string.mediacompositelib_remotes_channelMinus
        MediaSourceCommand.POPUP_MENU -> R.string.mediacompositelib_remotes_popupMenu
        MediaSourceCommand.HOME -> R.string.mediacompositelib_remotes_home
        MediaSourceCommand.PREVIOUS_DISC -> R.string.mediacompositelib_remotes_discMinus
        MediaSourceCommand.NEXT_DISC -> R.string.mediacompositelib_remotes_discPlus
        MediaSourceCommand.LIVE -> R.string.mediacompositelib_remotes_live
        MediaSourceCommand.TOGGLE_FAVORITE -> R.string.mediacompositelib_remotes_favorite
        MediaSourceCommand.INFO -> R.string.mediacompositelib_remotes_info
        MediaSourceCommand.ON_DEMAND -> R.string.mediacompositelib_remotes_onDemand
        MediaSourceCommand.LAST_CHANNEL -> R.string.mediacompositelib_remotes_last
        MediaSourceCommand.CLEAR -> R.string.mediacompositelib_remotes_last
        MediaSourceCommand.GUIDE -> R.string.mediacompositelib_remotes_guide
        else -> {
            // The exception is only built to carry a stack trace into the log. It is never thrown,
            // so callers get no failure signal beyond the log entry.
            Timber.e(IllegalArgumentException("$this is not supported"))
            // Falls back to the empty label string, so the text button still receives a string
            // resource ID.
            R.string.mediacompositelib_remotes_empty
        }
    }
}

/**
 * Returns an R.drawable ID for transport and toggle commands. MENU maps to an icon here as well as
 * to a text label above.
 */
internal fun MediaSourceCommand.toCommandIcon(): Int {
    return when (this) {
        MediaSourceCommand.PLAY -> R.drawable.ic_play
        MediaSourceCommand.PLAY_PAUSE -> R.drawable.ic_play_pause
        MediaSourceCommand.PAUSE -> R.drawable.ic_pause
        MediaSourceCommand.REWIND -> R.drawable.ic_rewind
        MediaSourceCommand.FAST_FORWARD -> R.drawable.ic_fast_forward
        MediaSourceCommand.MENU -> R.drawable.ic_asterisk
        MediaSourceCommand.STOP -> R.drawable.ic_stop
        MediaSourceCommand.PREVIOUS_TRACK -> R.drawable.ic_previous_preset
        MediaSourceCommand.NEXT_TRACK -> R.drawable.ic_next_preset
        MediaSourceCommand.TOGGLE_REPEAT -> R.drawable.ic_repeat_off
        MediaSourceCommand.TOGGLE_SHUFFLE -> R.drawable.ic_shuffle_off
        MediaSourceCommand.TOGGLE_RECORD -> R.drawable.ic_record
        MediaSourceCommand.REPLAY -> R.drawable.ic_repeat_off
        MediaSourceCommand.EJECT -> R.drawable.ic_eject
        MediaSourceCommand.RECORDING_MENU -> R.drawable.ic_dvr_command
        MediaSourceCommand.CLEAR -> R.drawable.ic_clear
        MediaSourceCommand.ADVANCE -> R.drawable.ic_advance
        MediaSourceCommand.USER_FEEDBACK_NEGATIVE -> R.drawable.ic_thumbs_down
        MediaSourceCommand.USER_FEEDBACK_POSITIVE -> R.drawable.ic_thumbs_up
        MediaSourceCommand.TOGGLE_SLOW_MOTION -> R.drawable.ic_toggle_slow_motion
        else -> {
            Timber.e(IllegalArgumentException("$this is not supported"))
            // Returns 0 instead of a drawable ID, so a caller passing an unmapped command receives
            // 0 as its icon value.
            0
        }
    }
}
