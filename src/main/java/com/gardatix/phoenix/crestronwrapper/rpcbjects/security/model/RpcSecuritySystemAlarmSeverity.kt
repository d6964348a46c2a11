/*
 * Maps each alarm severity constant to the same capitalized JSON text under both Gson and Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcSecuritySystemAlarmSeverity {
    @SerializedName("High")
    @Json(name = "High")
    HIGH,
    @SerializedName("Medium")
    @Json(name = "Medium")
    MEDIUM,
    @SerializedName("Low")
    @Json(name = "Low")
    LOW
}
