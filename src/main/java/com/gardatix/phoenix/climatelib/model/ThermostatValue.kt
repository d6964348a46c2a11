/*
 * Pairs an integer with its unit, so 215 with DECI_CELSIUS means 21.5 °C.
 */
package com.gardatix.phoenix.climatelib.model

data class ThermostatValue(val value: Int, val unit: ThermostatUnit) {
    companion object {
        val EMPTY = ThermostatValue(value = -1, unit = ThermostatUnit.UNKNOWN)
    }
}
