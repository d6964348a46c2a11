package com.gardatix.phoenix.climatelib.model

enum class ThermostatExtraControlMode {
    ON, // mode on
    OFF, // mode off
    AUTO, // mode auto
    /**
     * Default for currentMode in ThermostatExtraControlState. isOn treats it as off.
     */
    NOT_SUPPORTED // mode that is not supported
}
