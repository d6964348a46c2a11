/*
 * Snapshot of one extra control's reading, setpoint, mode and operational activity, with isOn
 * derived from the mode.
 */
package com.gardatix.phoenix.climatelib.model

data class ThermostatExtraControlState(
    val type: ThermostatExtraControlType,
    val currentReading: ThermostatValue?,
    val currentSetpoint: Int,
    val currentMode: ThermostatExtraControlMode = ThermostatExtraControlMode.NOT_SUPPORTED,
    val operationalStateActive: Boolean
){
    /**
     * True only for ON or AUTO; OFF and the default NOT_SUPPORTED both give false.
     */
    val isOn: Boolean
        get() = currentMode == ThermostatExtraControlMode.ON || currentMode == ThermostatExtraControlMode.AUTO
}
