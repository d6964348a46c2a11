/*
 * Enum of the values an extra control can list in its capabilities field.
 */
package com.gardatix.phoenix.climatelib.model

enum class ThermostatExtraControlCapability {
    NONE,
    ON,
    OFF,
    AUTO,
    OPERATIONAL_STATE_FEEDBACK,
    CURRENT_READING
}
