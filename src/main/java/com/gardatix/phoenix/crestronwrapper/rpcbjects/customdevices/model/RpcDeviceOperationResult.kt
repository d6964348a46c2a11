/*
 * Outcome of one device operation; Moshi maps its three required fields from the capitalized JSON
 * keys named in @Json.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcDeviceOperationResult(
    @Json(name = "DeviceId")
    val deviceId: Int,
    @Json(name = "ResultCode")
    val resultCode: RpcDeviceOperationResultCode,
    @Json(name = "UserMessage")
    val userMessage: String)
