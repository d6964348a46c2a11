package com.gardatix.phoenix.climatelib.model

/**
 * @param id unique numeric id of this schedule
 * @param name name of this schedule
 * @param enabled whether this schedule is enabled or not
 * @param events list of events for this schedule
 */
data class ThermostatSchedule(
        val id: Int,
        val name: String,
        val enabled: Boolean,
        val events: List<ThermostatScheduleEvent>
) {
    /**
     * EMPTY has id -1 and no events; as a data class it equals any schedule with identical fields.
     */
    companion object {
        /** Represents an empty schedule */
        val EMPTY = ThermostatSchedule(-1, "", false, listOf())
    }
}
