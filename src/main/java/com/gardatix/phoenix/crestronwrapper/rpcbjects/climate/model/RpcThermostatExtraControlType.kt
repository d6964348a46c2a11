/*
 * Lists the kinds of extra thermostat control. Each kind has one wire string shared by Gson and
 * Moshi, and it is stored in RpcThermostatExtraControlState.type.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcThermostatExtraControlType {
    @SerializedName("Uninitialized")
    @Json(name = "Uninitialized")
    UNINITIALIZED,
    @SerializedName("Humidity")
    @Json(name = "Humidity")
    HUMIDITY,
    @SerializedName("FloorWarming")
    @Json(name = "FloorWarming")
    FLOOR_WARMING
}
