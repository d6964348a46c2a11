/*
 * Enumerates subsystem capability values; each constant carries one wire name for both Gson and
 * Moshi, so either library maps the same JSON string to it.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcSubsystemCapability {
    @SerializedName("Uninitialized") @Json(name = "Uninitialized") UNINITIALIZED, @SerializedName("Default") @Json(name = "Default")
    DEFAULT, @SerializedName("VideoRoutesRespectedDuringGrouping") @Json(name = "VideoRoutesRespectedDuringGrouping")
    VIDEO_ROUTES_RESPECTED_DURING_GROUPING
}
