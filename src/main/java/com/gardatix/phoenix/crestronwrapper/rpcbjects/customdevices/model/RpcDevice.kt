/*
 * Models one device as Moshi reads it from JSON, with each property bound to a capitalised key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only errors is nullable; with the generated adapter, a missing or null value for any other key
 * fails the parse.
 */
@JsonClass(generateAdapter = true)
data class RpcDevice(
        @Json(name = "Id") val id: Int,
        @Json(name = "RoomId") val roomId: Int,
        @Json(name = "Name") val name: String,
        @Json(name = "Status") val status: RpcDeviceStateType,
        @Json(name = "Errors") val errors: List<RpcDeviceErrorType>?,
        @Json(name = "DeviceDefinitionId") val deviceDefinitionId: Int
)
