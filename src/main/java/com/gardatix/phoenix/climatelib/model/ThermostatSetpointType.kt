package com.gardatix.phoenix.climatelib.model

/**
 * Enum used to specify the setpoint type of a thermostat
 */
enum class ThermostatSetpointType {
    HEAT,
    COOL,
    SINGLE_AUTO,
    /**
     * NONE lets a setpoint carry no type without using null.
     */
    NONE
}
