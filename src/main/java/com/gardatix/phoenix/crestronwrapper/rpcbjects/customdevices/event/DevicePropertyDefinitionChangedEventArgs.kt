/*
 * Holds the id of a device and its changed property definitions, mapped from the JSON keys
 * DeviceId and UpdatedDevicePropertyDefinitions; the list may be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDeviceProperty
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicePropertyDefinitionChangedEventArgs(
    @Json(name = "DeviceId")
    val deviceId: Int,
    @Json(name = "UpdatedDevicePropertyDefinitions")
    val UpdatedDevicePropertyDefinitions: List<RpcDeviceProperty>?
)
