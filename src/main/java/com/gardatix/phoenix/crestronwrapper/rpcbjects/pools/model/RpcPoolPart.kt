/*
 * Describes one pool part as decoded from an RPC JSON object with capitalized keys; all fields are
 * required except Properties, which may be absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDeviceProperty
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcPoolPart(
    @Json(name = "Id") val id: String,
    @Json(name = "Name") val name: String,
    @Json(name = "HardwareName") val hardwareName: String,
    @Json(name = "SectionId") val sectionId: String,
    @Json(name = "Type") val type: RpcPoolPartType,
    @Json(name = "Properties") val properties: List<RpcDeviceProperty>?
)
