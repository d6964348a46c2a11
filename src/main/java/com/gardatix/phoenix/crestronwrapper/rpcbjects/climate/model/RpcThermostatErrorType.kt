/*
 * Lists the error states a thermostat can report under their JSON names, from an uninitialized
 * state to invalid sensors and a low battery.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json

enum class RpcThermostatErrorType {
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "InvalidSpaceTemperatureSensor") INVALID_SPACE_TEMPERATURE_SENSOR,
    @Json(name = "InvalidHumiditySensor") INVALID_HUMIDITY_SENSOR,
    @Json(name = "InvalidFloorTemperatureSensor") INVALID_FLOOR_TEMPERATURE_SENSOR,
    @Json(name = "InvalidOutdoorTemperatureSensor") INVALID_OUTDOOR_TEMPERATURE_SENSOR,
    @Json(name = "BatteryLow") BATTERY_LOW
}
