package com.gardatix.phoenix.mediaplayerbrowse.ui

/**
 * Both throttle windows are 500; each can change independently.
 */
private const val COMMANDS_THROTTLE = 500L
private const val VIEW_STATE_THROTTLE = 500L
