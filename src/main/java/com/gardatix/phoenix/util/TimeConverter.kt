/*
 * Splits minutes into whole hours and leftover minutes, passed to format in that order; 135 gives
 * 2 and 15.
 */
package com.gardatix.phoenix.util

import java.util.concurrent.TimeUnit

fun formatTime(minutes: Long, format: String): String {
    val hours = TimeUnit.MINUTES.toHours(minutes)
    val minutesLeftForDownToMinute = minutes - TimeUnit.HOURS.toMinutes(hours)

    return String.format(format, hours, minutesLeftForDownToMinute)
}
