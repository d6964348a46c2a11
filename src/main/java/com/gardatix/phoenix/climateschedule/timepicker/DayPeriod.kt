/*
 * Half-day periods for the twelve-hour picker, each with its displayed label.
 */
package com.gardatix.phoenix.climateschedule.timepicker

enum class DayPeriod(val presentableName: String) {
    AM("AM"), PM("PM")
}
