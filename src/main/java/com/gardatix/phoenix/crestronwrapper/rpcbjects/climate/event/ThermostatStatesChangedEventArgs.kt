/*
 * Moshi model of a thermostat states change event, holding one required state list read from the
 * "ThermostatStates" member.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatStateList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ThermostatStatesChangedEventArgs(
    @Json(name = "ThermostatStates")
    val rpcThermostatStateList: RpcThermostatStateList
)
