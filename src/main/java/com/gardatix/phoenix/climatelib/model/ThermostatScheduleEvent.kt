package com.gardatix.phoenix.climatelib.model

/**
 * Data object that represents a scheduling event for a thermostat
 *
 * @param id unique id of the event
 * @param name name of the event
 * @param enabled whether this event is enabled or not
 * @param daysOfWeek days of the week on which this event should be triggered
 * @param timeToExecute time of day at which this event should be triggered
 * @param setpoints list of setpoint states that this event should cause
 */
data class ThermostatScheduleEvent(
        val id: Int,
        val name: String,
        val enabled: Boolean,
        val daysOfWeek: List<ScheduleDayOfWeek>,
        val timeToExecute: String,
        val setpoints: List<ThermostatSetpointState>
) {
    /**
     * EMPTY selects every ScheduleDayOfWeek value in declaration order rather than none, and uses
     * id 0, unlike the -1 of ThermostatSchedule.EMPTY.
     */
    companion object {
        /** Returns a schedule event object that represents an empty event */
        val EMPTY = ThermostatScheduleEvent(0, "", false, ScheduleDayOfWeek.values().toList(), "", listOf())
    }
}
