/*
 * Describes a device list change: removed device ids and added or updated devices, either of which
 * may be null, plus the device list revstamp, under the capitalized JSON names that Moshi maps
 * them from.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDevice
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceListChangedEventArgs (

    @Json(name = "RemovedDeviceIds")
    val removedDeviceIds: IntArray?,

    @Json(name = "AddedOrUpdatedDevices")
    val addedOrUpdatedDevices: List<RpcDevice>?,

    @Json(name = "DeviceListRevstamp")
    val revstamp: Long

)
