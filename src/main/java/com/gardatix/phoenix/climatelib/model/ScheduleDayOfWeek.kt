package com.gardatix.phoenix.climatelib.model

/**
 * Represents the days of the week used by schedules.
 */
enum class ScheduleDayOfWeek {
    /**
     * Declaration order fixes ordinals: SUNDAY is 0, SATURDAY is 6. Reordering changes both.
     */
    SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

    /**
     * @return `true` if current day of week is Sunday/Saturday, `false` otherwise
     */
    fun isWeekend(): Boolean {
        return this == SATURDAY || this == SUNDAY
    }
}
