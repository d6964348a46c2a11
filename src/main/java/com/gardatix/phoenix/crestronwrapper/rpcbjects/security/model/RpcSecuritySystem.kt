/*
 * Holds one security system read from JSON through Moshi: a required id and name, plus an optional
 * keypad, areas, capabilities, supported arming states and supported alarm types, where each list
 * is null if the JSON leaves it out or sets it to null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypad
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSecuritySystem(
    @Json(name = "Id")
    val id: Int,
    @Json(name = "Name")
    val name: String,
    @Json(name = "Keypad")
    val keypad: RpcSecuritySystemKeypad?,
    @Json(name = "Areas")
    val areas: List<RpcSecuritySystemArea>?,
    @Json(name = "Capabilities")
    val capabilities: List<RpcSecuritySystemCapability>?,
    @Json(name = "SupportedStates")
    val supportedStates: List<RpcSecuritySystemElementArmingState>?,
    @Json(name = "SupportedAlarms")
    val supportedAlarms: List<RpcSecuritySystemAlarmType>?
)
