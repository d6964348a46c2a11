/*
 * Wraps a list of thermostat states with a revstamp that defaults to 0; EMPTY has no states.
 */
package com.gardatix.phoenix.climatelib.model

data class ThermostatStateList(
    val states: List<ThermostatState>,
    val revstamp: Long = 0
) {

    companion object {
        val EMPTY = ThermostatStateList(states = emptyList(), revstamp = 0)
    }

}
