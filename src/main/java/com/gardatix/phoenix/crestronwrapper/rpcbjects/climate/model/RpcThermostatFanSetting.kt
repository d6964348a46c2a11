/*
 * Lists the fan settings a thermostat can report, from UNINITIALIZED and NONE_SUPPORTED through
 * the speed and circulate levels. Each constant carries the same wire string for Gson's
 * SerializedName and Moshi's Json, so both libraries read and write identical names. A string not
 * listed here maps to no constant.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcThermostatFanSetting {
    @SerializedName("Uninitialized")
    @Json(name = "Uninitialized")
    UNINITIALIZED,
    @SerializedName("NoneSupported")
    @Json(name = "NoneSupported")
    NONE_SUPPORTED,
    @SerializedName("Off")
    @Json(name = "Off")
    OFF,
    @SerializedName("On")
    @Json(name = "On")
    ON,
    @SerializedName("Auto")
    @Json(name = "Auto")
    AUTO,
    @SerializedName("Low")
    @Json(name = "Low")
    LOW,
    @SerializedName("Medium")
    @Json(name = "Medium")
    MEDIUM,
    @SerializedName("High")
    @Json(name = "High")
    HIGH,
    @SerializedName("Circulate")
    @Json(name = "Circulate")
    CIRCULATE,
    @SerializedName("CirculateLow")
    @Json(name = "CirculateLow")
    CIRCULATE_LOW,
    @SerializedName("CirculateMedium")
    @Json(name = "CirculateMedium")
    CIRCULATE_MEDIUM,
}
