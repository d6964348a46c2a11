/*
 * Pairs a setpoint type with an integer setting; schedule events list these as their targets.
 */
package com.gardatix.phoenix.climatelib.model

data class ThermostatSetpointState(
        val type: ThermostatSetpointType,
        val currentSetting: Int
)
