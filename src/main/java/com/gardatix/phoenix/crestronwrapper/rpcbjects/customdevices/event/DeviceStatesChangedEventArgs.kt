/*
 * Carries one RpcDeviceStateList under the JSON key States, annotated for both Moshi and Gson so
 * either library maps that key; the value is non-null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceStateList
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceStatesChangedEventArgs(
    @Json(name = "States")
    @SerializedName(value = "States")
    val rpcDeviceStateList: RpcDeviceStateList
)
