/*
 * Holds one thermostat setpoint, its kind and current setting, as read from or written to JSON.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcThermostatSetpointState(
    @Json(name = "Type") val type: RpcThermostatSetpointType,
    @Json(name = "CurrentSetting") val currentSetting: Int
)
