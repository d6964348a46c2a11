/*
 * Units for a ThermostatValue integer: tenths of a degree, percent, or unknown.
 */
package com.gardatix.phoenix.climatelib.model

enum class ThermostatUnit {
    DECI_FAHRENHEIT,
    DECI_CELSIUS,
    PERCENTAGE,
    UNKNOWN
}
