/*
 * Enum of the operating modes a Thermostat lists in its supportedModes field.
 */
package com.gardatix.phoenix.climatelib.model

enum class ThermostatMode {
    HEAT,
    COOL,
    OFF,
    SINGLE_AUTO,
    DUAL_AUTO,
    AUX_HEAT,
    NONE_SUPPORTED
}
