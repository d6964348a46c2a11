package com.gardatix.phoenix.cameras.ui

/**
 * Position 0 is the first item of the list.
 */
private const val SCROLL_START_POSITION = 0
private const val SMOOTH_SCROLL_DELAY_IN_MILLIS: Long = 350
