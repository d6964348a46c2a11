/*
 * Holds everything a thermostat component displays in one mutable record: the gauge's scale,
 * setpoints and mode, the current temperature as both a number and text, icons, and the error and
 * enabled flags.
 */
package com.gardatix.phoenix.customdevice.components.thermostat

import com.gardatix.phoenix.ThermostatGauge
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceIcon

/**
 * As a data class, its equality, hashCode and copy cover all fifteen properties. Every property is
 * a var, so it can be reassigned in place, and only gaugeSetpoints may be null.
 */
data class CustomDeviceThermostatViewState(
    var topLeftIcon: CustomDeviceIcon,
    var title: String,
    var gaugeScale: ThermostatGauge.ThermostatScale,
    var deadband: Double,
    var gaugeSetpoints: List<ThermostatGauge.ThermostatSetpoint>?,
    var setpointHeatValue: String,
    var setpointCoolValue: String,
    var setpointAutoValue: String,
    var thermostatMode: ThermostatGauge.ThermostatMode,
    var modeIcon: CustomDeviceIcon,
    var currentTemperatureValue: Double,
    var currentTemperatureText: String,
    var currentTemperatureLabel: String,
    var shouldShowErrorState: Boolean,
    var isComponentEnabled: Boolean
)
