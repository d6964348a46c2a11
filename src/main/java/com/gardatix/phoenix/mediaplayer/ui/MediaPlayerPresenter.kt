package com.gardatix.phoenix.mediaplayer.ui

private const val FREQUENCY_INPUT_INTERACTION = 2
private const val SEEKBAR_INTERACTION = 1
/**
 * Throttle window for view state updates, in milliseconds.
 */
internal const val VIEW_STATE_THROTTLE = 250L
