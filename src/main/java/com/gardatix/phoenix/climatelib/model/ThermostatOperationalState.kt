/*
 * Enum of active heat, cool, auxiliary heat or fan states, plus NONE.
 */
package com.gardatix.phoenix.climatelib.model

enum class ThermostatOperationalState {
    HEAT_ACTIVE,
    COOL_ACTIVE,
    AUX_HEAT_ACTIVE,
    FAN_ACTIVE,
    NONE
}
