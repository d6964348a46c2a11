/*
 * Declares fixed groupings of media source commands: a play/pause center set and paired left and
 * right sets.
 */
package com.gardatix.phoenix.mediacompositelib.constants

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

/**
 * Holds both the separate PLAY and PAUSE commands and the combined PLAY_PAUSE toggle.
 */
internal val centerGroup = listOf(
    MediaSourceCommand.PLAY,
    MediaSourceCommand.PAUSE,
    MediaSourceCommand.PLAY_PAUSE
)

/**
 * Index-paired with rightGroup: REWIND pairs with FAST_FORWARD, PREVIOUS_TRACK with NEXT_TRACK,
 * and so on down to the tuner search commands.
 */
internal val leftGroup = listOf(
    MediaSourceCommand.REWIND,
    MediaSourceCommand.PREVIOUS_TRACK,
    MediaSourceCommand.USER_FEEDBACK_NEGATIVE,
    MediaSourceCommand.PREVIOUS_TUNER_PRESET,
    MediaSourceCommand.TUNER_TUNE_DOWN,
    MediaSourceCommand.TUNER_SEARCH_DOWN
)

internal val rightGroup = listOf(
    MediaSourceCommand.FAST_FORWARD,
    MediaSourceCommand.NEXT_TRACK,
    MediaSourceCommand.USER_FEEDBACK_POSITIVE,
    MediaSourceCommand.NEXT_TUNER_PRESET,
    MediaSourceCommand.TUNER_TUNE_UP,
    MediaSourceCommand.TUNER_SEARCH_UP
)

// Card leftGroup
internal val cardLeftGroup = listOf(
    MediaSourceCommand.PREVIOUS_TRACK,
    MediaSourceCommand.PREVIOUS_TUNER_PRESET,
    MediaSourceCommand.TUNER_SEARCH_DOWN
)

// Card rightGroup
internal val cardRightGroup = listOf(
    MediaSourceCommand.NEXT_TRACK,
    MediaSourceCommand.NEXT_TUNER_PRESET,
    MediaSourceCommand.TUNER_SEARCH_UP
)
