/*
 * Pairs an hour and minute with a DayPeriod; EMPTY is the default value, 12:00 AM.
 */
package com.gardatix.phoenix.climateschedule.ui

import com.gardatix.phoenix.climateschedule.timepicker.DayPeriod

data class Selection(
    val hour: Int,
    val minute: Int,
    val dayPeriod: DayPeriod
) {
    companion object {
        val EMPTY = Selection(
            hour = 12,
            minute = 0,
            dayPeriod = DayPeriod.AM
        )
    }
}
