/*
 * Describes a thermostat's full reported state as a JSON object, and Moshi generates its adapter
 * from the annotated wire names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcThermostatState(
    @Json(name = "ThermostatId") val thermostatId: Int,
    @Json(name = "CurrentTemperature") val currentTemperature: RpcThermostatValue,
    @Json(name = "CurrentMode") val currentMode: RpcThermostatMode,
    @Json(name = "CurrentSetpointStates") val currentSetPointStates: List<RpcThermostatSetpointState>?,
    @Json(name = "CurrentFanSetting") val currentFanSetting: RpcThermostatFanSetting,
    @Json(name = "CurrentOperationalStates") val currentOperationalStates: List<RpcThermostatOperationalState>?,
    @Json(name = "CurrentExtraControlStates") val currentExtraControlStates: List<RpcThermostatExtraControlState>?,
    @Json(name = "CurrentSchedulerState") val currentSchedulerState: RpcThermostatSchedulerState = RpcThermostatSchedulerState.INACTIVE,
    @Json(name = "CurrentScheduleId") val currentScheduleId: Int = 0,
    @Json(name = "CurrentScheduleEventId") val currentScheduleEventId: Int = 0,
    @Json(name = "NextScheduleEventId") val nextScheduleEventId: Int = 0,
    @Json(name = "DeviceState") val deviceState: RpcDeviceStateType,
    @Json(name = "ThermostatErrors") val thermostatErrors: List<RpcThermostatErrorType>?
)
