/*
 * Holds the state of one extra thermostat control as read from JSON. When built without them, the
 * setpoint and active flag default to 0 and false; type and mode have no default.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcThermostatExtraControlState(
    @Json(name = "Type")
    val type: RpcThermostatExtraControlType,
    @Json(name = "CurrentReading")
    val currentReading: RpcThermostatValue?,
    @Json(name = "CurrentSetpoint")
    val currentSetpoint: Int = 0,
    @Json(name = "CurrentMode")
    val currentMode: RpcThermostatExtraControlMode,
    @Json(name = "OperationalStateActive")
    val operationalStateActive: Boolean = false
)
