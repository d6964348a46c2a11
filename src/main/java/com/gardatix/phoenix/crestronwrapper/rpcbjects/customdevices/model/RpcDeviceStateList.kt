/*
 * Holds the states of several devices plus a revision stamp; the nullable States list and a
 * revstamp that defaults to 0L are mapped for both Gson and Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcDeviceStateList(
    @SerializedName("States")
    @Json(name = "States")
    val states: List<RpcDeviceState>?,
    @SerializedName("DeviceStateListRevstamp")
    @Json(name = "DeviceStateListRevstamp")
    val revstamp: Long = 0L)
