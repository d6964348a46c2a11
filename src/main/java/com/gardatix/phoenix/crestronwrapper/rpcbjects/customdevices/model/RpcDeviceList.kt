/*
 * Holds an optional list of devices and a revstamp, which the constructor defaults to 0, under the
 * JSON names given by @Json.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcDeviceList(
        @Json(name = "Devices")
        val devices: List<RpcDevice>?,
        @Json(name = "DeviceListRevstamp")
        val revstamp: Long = 0
)
