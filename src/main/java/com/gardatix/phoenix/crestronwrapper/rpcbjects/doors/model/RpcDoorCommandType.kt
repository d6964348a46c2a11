/*
 * Door command kinds with matching Gson and Moshi wire names, so either library maps each constant
 * to the same JSON string.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcDoorCommandType {

    @SerializedName("Uninitialized") @Json(name = "Uninitialized") UNINITIALIZED,
    @SerializedName("Open") @Json(name = "Open") OPEN,
    @SerializedName("Close") @Json(name= "Close") CLOSE,
    @SerializedName ("Toggle") @Json(name = "Toggle") TOGGLE
}
