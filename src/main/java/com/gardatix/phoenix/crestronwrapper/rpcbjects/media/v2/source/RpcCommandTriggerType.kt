/*
 * Defines the three trigger kinds, which Moshi and Gson both write to JSON as "Pulse", "High" or
 * "Low".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcCommandTriggerType {
    @Json(name = "Pulse") @SerializedName("Pulse") PULSE,
    @Json(name = "High") @SerializedName("High") HIGH,
    @Json(name = "Low") @SerializedName("Low") LOW
}
