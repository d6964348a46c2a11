package com.gardatix.phoenix.mediasourcecommands.ui

/**
 * Interval used to throttle view state updates.
 */
private const val VIEW_STATE_THROTTLE = 500L
