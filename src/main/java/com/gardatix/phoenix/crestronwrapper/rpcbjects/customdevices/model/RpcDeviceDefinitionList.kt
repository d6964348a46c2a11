/*
 * Holds an optional list of device definitions and a revstamp, which the constructor defaults to
 * 0, under the JSON names given by @Json.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcDeviceDefinitionList(
        @Json(name = "Definitions")
        val definitions: List<RpcDeviceDefinition>?,
        @Json(name = "DeviceDefinitionListRevstamp")
        val revstamp: Long = 0
)
