/*
 * Lists the setpoint kinds a thermostat can report. Each constant carries the same wire name for
 * Gson and Moshi, so either library maps it identically.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcThermostatSetpointType {
    @SerializedName("Uninitialized")
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @SerializedName("Heat")
    @Json(name = "Heat")
    HEAT,

    @SerializedName("Cool")
    @Json(name = "Cool")
    COOL,

    @SerializedName("SingleAuto")
    @Json(name = "SingleAuto")
    SINGLE_AUTO,
}
