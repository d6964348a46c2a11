package com.gardatix.phoenix.climatelib.model

/**
 * Floor heating set point information. The class models the containing objects
 * metadata as well as the current value and unit for the set points.
 *
 * @property setpointMetadata thermostat set point metadata object
 * @property setpointValue current set point value for floor heating
 * @property setpointUnit current set point unit for floor heating
 */
data class FloorHeatingSetpoint(
        val setpointMetadata: ThermostatSetpointMetadata,
        var setpointValue: Int = 0,
        var setpointUnit: ThermostatUnit = ThermostatUnit.DECI_CELSIUS
)
