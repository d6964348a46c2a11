/*
 * Holds one thermostat setpoint read from the JSON keys Type, Metadata and AffectedRoomIds. type
 * and metadata are required, while affectedRoomIds may be absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcThermostatSetpoint(
    @Json(name = "Type")
    val type: RpcThermostatSetpointType,
    @Json(name = "Metadata")
    val metadata: RpcThermostatSetpointMetadata,
    @Json(name = "AffectedRoomIds")
    val affectedRoomIds: List<Int>?
)
