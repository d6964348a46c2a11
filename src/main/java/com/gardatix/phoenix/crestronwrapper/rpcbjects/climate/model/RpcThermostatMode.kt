/*
 * Lists the thermostat modes, each tagged with the same wire name for both Gson and Moshi, so
 * either library maps "DualAuto" to DUAL_AUTO; the two names on each constant must stay identical.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcThermostatMode {
    @SerializedName("Uninitialized") @Json(name = "Uninitialized") UNINITIALIZED,
    @SerializedName("Heat") @Json(name = "Heat") HEAT,
    @SerializedName("Cool") @Json(name = "Cool") COOL,
    @SerializedName("Off") @Json(name = "Off") OFF,
    @SerializedName("SingleAuto") @Json(name = "SingleAuto") SINGLE_AUTO,
    @SerializedName("DualAuto") @Json(name = "DualAuto") DUAL_AUTO,
    @SerializedName("AuxHeat") @Json(name = "AuxHeat") AUX_HEAT,
    @SerializedName("NoneSupported") @Json(name = "NoneSupported") NONE_SUPPORTED
}
