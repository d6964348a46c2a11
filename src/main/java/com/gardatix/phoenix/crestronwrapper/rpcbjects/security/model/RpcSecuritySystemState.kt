/*
 * Holds one security system's state as read from JSON through Moshi. The id and device state are
 * required. The keypad state and the error, area, alarm and arming lists may be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypadState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each Json name is the key read and written in the payload. Each one differs from its Kotlin
 * property name only in the case of its first letter.
 */
@JsonClass(generateAdapter = true)
data class RpcSecuritySystemState(
        @Json(name = "SecuritySystemId") val securitySystemId: Int,
        @Json(name = "KeypadState") val keypadState: RpcSecuritySystemKeypadState?,
        @Json(name = "DeviceState") val deviceState: RpcSecuritySystemDeviceStateType,
        @Json(name = "SecuritySystemErrors") val securitySystemErrors: List<RpcSecuritySystemErrorType>?,
        @Json(name = "SecuritySystemAreaStates") val securitySystemAreaStates: List<RpcSecuritySystemAreaState>?,
        @Json(name = "SecuritySystemAlarms") val securitySystemAlarms: List<RpcSecuritySystemElementAlarmState>?,
        @Json(name = "SecuritySystemArmingStates") val securitySystemArmingStates: List<RpcSecuritySystemElementArmingState>?)
