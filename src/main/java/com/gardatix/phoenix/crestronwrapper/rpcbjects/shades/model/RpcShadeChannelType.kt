/*
 * Carries both Gson and Moshi name annotations, so either library maps the same three JSON strings
 * to these constants.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcShadeChannelType {
    @SerializedName("Uninitialized") @Json(name = "Uninitialized") UNINITIALIZED,
    @SerializedName("Position") @Json(name = "Position") POSITION,
    @SerializedName("Tilt") @Json(name = "Tilt") TILT,
}
