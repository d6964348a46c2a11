/*
 * Enum of thermostat error conditions, four of them invalid sensors, plus BATTERY_LOW and NONE.
 */
package com.gardatix.phoenix.climatelib.model

enum class ThermostatErrorType {
    INVALID_SPACE_TEMPERATURE_SENSOR,
    INVALID_HUMIDITY_SENSOR,
    INVALID_FLOOR_TEMPERATURE_SENSOR,
    INVALID_OUTDOOR_TEMPERATURE_SENSOR,
    BATTERY_LOW,
    NONE
}
