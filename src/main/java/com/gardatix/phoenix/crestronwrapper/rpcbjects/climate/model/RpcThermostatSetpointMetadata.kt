/*
 * Describes a setpoint's allowed range: an integer minimum, maximum and step size, plus the unit.
 * These come from the keys MinValue, MaxValue, StepSize and Units, all four are required, and the
 * code enforces no relation between them.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcThermostatSetpointMetadata(
    @Json(name = "MinValue")
    val minValue: Int,
    @Json(name = "MaxValue")
    val maxValue: Int,
    @Json(name = "StepSize")
    val stepSize: Int,
    @Json(name = "Units")
    val unit: RpcThermostatUnit
)
