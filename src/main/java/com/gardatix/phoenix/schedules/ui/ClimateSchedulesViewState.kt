/*
 * Pairs a thermostat name with its schedule rows, which may be null.
 */
package com.gardatix.phoenix.schedules.ui

data class ClimateSchedulesViewState(
        var thermostatName: String,
        var scheduleEventsViewModel: List<ClimateSchedulesViewModel>?
)
