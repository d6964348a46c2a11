/*
 * Lists the extra control modes, giving each the same JSON name for Moshi and for Gson so that
 * both libraries map them identically.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcThermostatExtraControlMode {
    @Json(name = "Uninitialized")
    @SerializedName("Uninitialized") UNINITIALIZED,
    @Json(name = "NotSupported")
    @SerializedName("NotSupported") NOT_SUPPORTED,
    @Json(name = "On")
    @SerializedName("On") ON,
    @Json(name = "Off")
    @SerializedName("Off") OFF,
    @Json(name = "Auto")
    @SerializedName("Auto") AUTO
}
