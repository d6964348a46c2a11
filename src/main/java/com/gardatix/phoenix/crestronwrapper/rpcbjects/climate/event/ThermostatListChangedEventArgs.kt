/*
 * Moshi model of a thermostat list change: the ids removed and the thermostats added or updated,
 * either of which may be null, plus a required list revstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds the matching adapter class by its name. equals and hashCode compare
 * removedThermostatIds by array identity, not by contents.
 */
@JsonClass(generateAdapter = true)
internal data class ThermostatListChangedEventArgs(
    @Json(name = "RemovedThermostatIds")
    val removedThermostatIds: IntArray?,
    @Json(name = "AddedOrUpdatedThermostats")
    val addedOrUpdatedThermostats: List<RpcThermostat>?,
    @Json(name = "ThermostatListRevstamp")
    val thermostatListRevstamp: Long
)
