/*
 * Command payload naming a target door and an optional passcode, mapped under the same wire names
 * for both Gson and Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcDoorCommand (
    @SerializedName("DoorId") @Json(name = "DoorId") val doorId: Int,
    @SerializedName("Passcode") @Json(name = "Passcode") val passcode: String = ""
) {}
