package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Internal class for handling the JSON response of `ThermostatStateList`.
 *
 * @property states - List of Thermostat states.
 * @property revstamp - The current revstamp.
 */
@JsonClass(generateAdapter = true)
data class RpcThermostatStateList(
    @Json(name = "ThermostatStates")
    val states: List<RpcThermostatState>?,
    @Json(name = "ThermostatStateRevstamp")
    val revstamp: Long = 0
)
