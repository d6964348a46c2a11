package com.gardatix.phoenix.climatelib.model

/**
 * Humidity set point information. The class models the containing objects
 * metadata as well as the current value and unit for the set point.
 *
 * @property setpointMetadata thermostat set point metadata object
 * @property setpointValue current set point value for humidity
 * @property setpointUnit current set point unit for humidity
 */
data class HumiditySetpoint(
        val setpointMetadata: ThermostatSetpointMetadata,
        var setpointValue: Int = 0,
        var setpointUnit: ThermostatUnit = ThermostatUnit.DECI_CELSIUS
)
