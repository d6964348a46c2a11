/*
 * Holds one schedule's id, name, enabled flag and optional events, with a Moshi adapter generated
 * for its capitalized keys.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcThermostatSchedule(
        @Json(name = "Id")
        val id: Int,

        @Json(name = "Name")
        val name: String,

        @Json(name = "Enabled")
        val enabled: Boolean,

        @Json(name = "Events")
        val events: List<RpcThermostatScheduleEvent?>?
)
