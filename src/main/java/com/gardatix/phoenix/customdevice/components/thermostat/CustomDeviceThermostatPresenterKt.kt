/*
 * File-private constants: a gauge interaction id and two temperature unit names.
 */
package com.gardatix.phoenix.customdevice.components.thermostat

private const val CUSTOM_DEVICE_GAUGE_INTERACTION_ID: Int = 1
private const val CELSIUS = "celsius"
private const val FAHRENHEIT = "fahrenheit"
