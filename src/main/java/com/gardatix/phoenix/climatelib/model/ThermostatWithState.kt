/*
 * Pairs a thermostat's fixed description with its live state, and decides from both whether the
 * thermostat counts as active: it is active when it is neither fully off nor offline.
 */
package com.gardatix.phoenix.climatelib.model

data class ThermostatWithState(
    val thermostat: Thermostat,
    val thermostatState: ThermostatState,
) {

    companion object {
        val EMPTY = ThermostatWithState(
            thermostat = Thermostat.EMPTY,
            thermostatState = ThermostatState.EMPTY
        )
    }

    fun isThermostatWithStateActive(): Boolean {
        return !isThermostatStateOff && !thermostatState.isOffline
    }

    // Off only when the mode is OFF and every switchable non-humidity extra control is OFF as well
    val isThermostatStateOff: Boolean by lazy {
        if (thermostatState.currentMode == ThermostatMode.OFF) {
            // If the filter leaves nothing, all() is true, so OFF mode with no switchable extras
            // counts as off. An extra with no matching state gives null and fails the check.
            thermostat.supportedExtraControls.asSequence()
                .filter { it.type != ThermostatExtraControlType.HUMIDITY && it.capabilities.contains(ThermostatExtraControlCapability.OFF) }
                .map { thermostatExtraControl ->
                    thermostatState.currentExtraControlStates.firstOrNull { extraControlState -> extraControlState.type == thermostatExtraControl.type }
                }
                .all { controlState -> controlState?.currentMode == ThermostatExtraControlMode.OFF }
        } else {
            // Any mode other than OFF is never off, whatever the extras report.
            false
        }
    }
}
