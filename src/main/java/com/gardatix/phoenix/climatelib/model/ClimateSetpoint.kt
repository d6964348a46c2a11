package com.gardatix.phoenix.climatelib.model

/**
 * Setpoint information in the context of a Climate Object. This model object
 * is intended to be used when displaying the setpoint information.
 *
 * @property metadata setpoint metadata
 * @property type setpoint type
 * @property value set point temperature value in t10ths
 * @property color set point temperature color
 */
data class ClimateSetpoint(
        val metadata: ThermostatSetpointMetadata,
        val type: ThermostatSetpointType = ThermostatSetpointType.NONE,
        val value: Int = 0,
        val color: Int? = null
) {
    /**
     * EMPTY takes the constructor defaults: type NONE, value 0 and null color. Since 0 is also a
     * valid reading, check type, not value.
     */
    companion object {
        /** Empty setpoint object. */
        val EMPTY = ClimateSetpoint(metadata = ThermostatSetpointMetadata.EMPTY)
    }
}
