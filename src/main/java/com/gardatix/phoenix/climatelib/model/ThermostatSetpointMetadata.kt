package com.gardatix.phoenix.climatelib.model

/**
 * Any ints are accepted; minValue <= maxValue and positive stepSize aren't checked here.
 */
data class ThermostatSetpointMetadata(
        val minValue: Int,
        val maxValue: Int,
        val stepSize: Int,
        val unit: ThermostatUnit
) {
    companion object {
        /** Returns setpoint metadata for an undefined setpoint */
        val EMPTY = ThermostatSetpointMetadata(0, 0, 0, ThermostatUnit.UNKNOWN)
    }
}
