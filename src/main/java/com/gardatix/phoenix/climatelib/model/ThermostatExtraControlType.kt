/*
 * Enum of extra control kinds: humidity, floor warming, or NONE.
 */
package com.gardatix.phoenix.climatelib.model

enum class ThermostatExtraControlType {
    HUMIDITY,
    FLOOR_WARMING,
    NONE
}
