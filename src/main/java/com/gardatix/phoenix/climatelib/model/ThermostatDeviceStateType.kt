/*
 * Enum with two values, ONLINE and OFFLINE, for a thermostat device's state.
 */
package com.gardatix.phoenix.climatelib.model

enum class ThermostatDeviceStateType {
    ONLINE,
    OFFLINE
}
