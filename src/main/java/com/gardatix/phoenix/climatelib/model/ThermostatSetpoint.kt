/*
 * Pairs a setpoint type with its value limits, step, unit and affected room ids.
 */
package com.gardatix.phoenix.climatelib.model

data class ThermostatSetpoint(
        val type: ThermostatSetpointType,
        val metadata: ThermostatSetpointMetadata,
        val affectedRoomIds: List<Int>
)
