/*
 * Holds the thermostat list and its revision stamp; the list and its entries may be null, and the
 * stamp defaults to 0.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcThermostatList (
        @Json(name = "Thermostats")
        val thermostats: List<RpcThermostat?>?,

        @Json(name = "ThermostatListRevstamp")
        val revstamp: Long = 0
)
