/*
 * Current property states of one device; the Gson and Moshi annotations both map deviceId to
 * "DeviceId" and the nullable properties list to "Properties", so either library reads the same
 * JSON.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyState
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcDeviceState(
    @SerializedName("DeviceId")
    @Json(name = "DeviceId")
    val deviceId: Int,
    @SerializedName("Properties")
    @Json(name = "Properties")
    val properties: List<RpcDevicePropertyState>?)
