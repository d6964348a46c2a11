/*
 * Enum of the fan modes a Thermostat lists in its supportedFanSetting field.
 */
package com.gardatix.phoenix.climatelib.model

enum class ThermostatFanSetting {
    NONE_SUPPORTED,
    OFF,
    ON,
    AUTO,
    LOW,
    MEDIUM,
    HIGH,
    CIRCULATE,
    CIRCULATE_LOW,
    CIRCULATE_MEDIUM
}
