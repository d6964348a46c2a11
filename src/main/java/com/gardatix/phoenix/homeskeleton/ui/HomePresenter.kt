package com.gardatix.phoenix.homeskeleton.ui

/**
 * Interval used when throttling view state updates to the view.
 */
private const val VIEW_STATE_THROTTLE = 250L
