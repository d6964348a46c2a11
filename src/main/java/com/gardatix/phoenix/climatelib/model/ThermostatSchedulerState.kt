package com.gardatix.phoenix.climatelib.model

/**
 * Possible states for the thermostat scheduler
 *
 * @property INACTIVE returned when the thermostat scheduler is in inactive state
 * @property ACTIVE returned when the thermostat scheduler is in active state
 * @property TEMPORARY_OVERRIDE returned when the thermostat scheduler is temporarily overridden
 */
enum class ThermostatSchedulerState {
    /**
     * Reordering these entries changes their ordinal values and natural ordering.
     */
    INACTIVE,
    ACTIVE,
    TEMPORARY_OVERRIDE
}
