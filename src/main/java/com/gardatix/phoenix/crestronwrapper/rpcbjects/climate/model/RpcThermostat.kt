/*
 * Holds one thermostat as Moshi reads it from JSON, with each property keyed by the capitalized
 * name in its @Json annotation.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Id, RoomId, Name and HeatCoolDeadband are non-null, so parsing fails if any is missing, while
 * each list stays null when absent.
 */
@JsonClass(generateAdapter = true)
data class RpcThermostat(
    @Json(name = "Id") val id: Int,
    @Json(name = "RoomId") val roomId: Int,
    @Json(name = "Name") val name: String,
    @Json(name = "HeatCoolDeadband") val heatCoolDeadband: Int,
    @Json(name = "SupportedModes") val supportedModes: List<RpcThermostatMode>?,
    @Json(name = "SupportedSetpoints") val supportedSetpoints: List<RpcThermostatSetpoint>?,
    @Json(name = "SupportedFanSettings") val supportedFanSetting: List<RpcThermostatFanSetting>?,
    @Json(name = "SupportedExtraControls") val supportedExtraControls: List<RpcThermostatExtraControl>?,
    @Json(name = "Schedule") val schedule: List<RpcThermostatSchedule>?
)
