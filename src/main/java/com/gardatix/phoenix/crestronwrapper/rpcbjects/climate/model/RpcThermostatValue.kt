package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Internal class for handling the JSON response of `ThermostatValue` as part of `ThermostatState`.
 *
 * @property value - The value reported by the thermostat.
 * @property unit - Unit for the reported value.
 */
@JsonClass(generateAdapter = true)
data class RpcThermostatValue(
    @Json(name = "Value")
    val value: Int,
    @Json(name = "Units")
    val unit: RpcThermostatUnit
)
