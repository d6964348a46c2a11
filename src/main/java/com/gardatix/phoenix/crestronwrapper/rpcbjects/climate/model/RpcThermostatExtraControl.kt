/*
 * Describes one extra thermostat control: only the type is required, and the setpoint metadata,
 * affected room ids and capabilities may be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcThermostatExtraControl(
    @Json(name = "Type") val type: RpcThermostatExtraControlType,
    @Json(name = "SetpointMetadata") val setpointMetadata: RpcThermostatSetpointMetadata?,
    @Json(name = "AffectedRoomIds") val affectedRoomIds: List<Int>?,
    @Json(name = "Capabilities") val capabilities: List<RpcThermostatExtraControlCapability>?
)
