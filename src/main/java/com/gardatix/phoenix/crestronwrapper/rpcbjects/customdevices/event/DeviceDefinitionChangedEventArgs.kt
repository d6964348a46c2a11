/*
 * Describes a device definition change: removed definition ids and added or updated definitions,
 * either of which may be null, plus a required revstamp, mapped from capitalized JSON names by
 * Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceDefinition
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceDefinitionChangedEventArgs (

    @Json(name = "RemovedDeviceDefinitionIds")
    val removedDeviceDefinitionIds: IntArray?,

    @Json(name = "AddedOrUpdatedDeviceDefinitions")
    val addedOrUpdatedDeviceDefinitions: List<RpcDeviceDefinition>?,

    @Json(name = "DeviceDefinitionListRevstamp")
    val revstamp: Long

)
