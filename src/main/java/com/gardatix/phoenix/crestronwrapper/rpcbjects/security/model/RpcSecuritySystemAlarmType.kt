/*
 * Lists the alarm types and binds each to one capitalized JSON string under both Gson and Moshi,
 * so either library reads and writes the same names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcSecuritySystemAlarmType {
    @SerializedName("Fire")
    @Json(name = "Fire")
    FIRE,
    @SerializedName("Burglary")
    @Json(name = "Burglary")
    BURGLARY,
    @SerializedName("Medical")
    @Json(name = "Medical")
    MEDICAL,
    @SerializedName("Tamper")
    @Json(name = "Tamper")
    TAMPER,
    @SerializedName("Alarm")
    @Json(name = "Alarm")
    ALARM
}
