/*
 * Models a device definition read by Moshi: its properties, a UI definition string and a
 * string-to-string map.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDeviceProperty
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * properties may be missing or null; with the generated adapter, a missing uiDefinition or
 * translatedStrings fails the parse.
 */
@JsonClass(generateAdapter = true)
data class RpcDeviceDefinition(
        @Json(name = "Id") val id: Int,
        @Json(name = "Properties") val properties: List<RpcDeviceProperty>?,
        @Json(name = "UiDefinition") val uiDefinition: String,
        @Json(name = "TranslatedStrings") val translatedStrings: Map<String, String>
)
