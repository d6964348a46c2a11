/*
 * Holds the command groups for the media-more presenter; under JvmName, Java code sees them on the
 * MediaMorePresenterKt class. otherCommands is a fixed list of fifteen commands.
 * mediaPlayerCommands joins the center, left and right groups, in that order, into one collection.
 */
@file:JvmName("MediaMorePresenterKt")

package com.gardatix.phoenix.mediamore.ui

import com.gardatix.phoenix.mediacompositelib.constants.centerGroup
import com.gardatix.phoenix.mediacompositelib.constants.leftGroup
import com.gardatix.phoenix.mediacompositelib.constants.rightGroup
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

internal val otherCommands = listOf(
    MediaSourceCommand.PLAYER_STATE,
    MediaSourceCommand.PLAYER_POSITION,
    MediaSourceCommand.PLAYBACK_SPEED,
    MediaSourceCommand.TUNER_BAND_AM,
    MediaSourceCommand.TUNER_BAND_FM,
    MediaSourceCommand.TUNER_BAND_FM2,
    MediaSourceCommand.TUNER_BAND_FM3,
    MediaSourceCommand.TOGGLE_SHUFFLE,
    MediaSourceCommand.TOGGLE_REPEAT,
    MediaSourceCommand.NOW_PLAYING,
    MediaSourceCommand.STOP,
    MediaSourceCommand.SET_CHANNEL,
    MediaSourceCommand.SEND_VOICE_DATA,
    MediaSourceCommand.SET_VOICE_STREAM_FORMAT,
    MediaSourceCommand.VOICE_INPUT
)

internal val mediaPlayerCommands = centerGroup + leftGroup + rightGroup

private val POWER_COMMAND_KEYWORD = "power"
