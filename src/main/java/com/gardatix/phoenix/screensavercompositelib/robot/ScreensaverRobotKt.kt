@file:JvmName("ScreensaverRobotKt")

package com.gardatix.phoenix.screensavercompositelib.robot

/**
 * Throttle window for resetting the screensaver timer.
 */
internal const val TIMER_RESET_THROTTLE_WINDOW_IN_SECONDS = 5L
