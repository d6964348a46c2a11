/*
 * Holds one schedule event whose JSON keys are mapped identically for Gson and Moshi; only
 * DaysOfWeek and Setpoints may be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Id, Name, Enabled and TimeToExecute are non-nullable with no defaults, so reading through Moshi
 * needs them present and non-null.
 */
@JsonClass(generateAdapter = true)
data class RpcThermostatScheduleEvent (
    @SerializedName("Id")
    @Json(name = "Id") val id: Int,

    @SerializedName("Name")
    @Json(name = "Name") val name: String,

    @SerializedName("Enabled")
    @Json(name = "Enabled") val enabled: Boolean,

    @SerializedName("DaysOfWeek")
    @Json(name = "DaysOfWeek") val daysOfWeek: List<RpcScheduleDayOfWeek>?,

    @SerializedName("TimeToExecute")
    @Json(name = "TimeToExecute") val timeToExecute: String,

    @SerializedName("Setpoints")
    @Json(name = "Setpoints") val setpoints: List<RpcThermostatSetpointState>?,
)
