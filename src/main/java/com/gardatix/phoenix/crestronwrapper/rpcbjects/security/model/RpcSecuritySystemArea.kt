/*
 * Holds one area of a security system, tied to its parent by securitySystemId, with the commands,
 * arming states and alarm types that the area supports.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.command.RpcSecuritySystemAreaCommand
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds RpcSecuritySystemAreaJsonAdapter by this class's name, so renaming either class
 * breaks the lookup.
 */
@JsonClass(generateAdapter = true)
data class RpcSecuritySystemArea(
    @Json(name = "Id")
    val id: Int,
    @Json(name = "SecuritySystemId")
    val securitySystemId: Int,
    @Json(name = "Name")
    val name: String,
    @Json(name = "SupportedCommands")
    val supportedCommands: List<RpcSecuritySystemAreaCommand>?,
    @Json(name = "SupportedAreaStates")
    val supportedAreaStates: List<RpcSecuritySystemElementArmingState>?,
    @Json(name = "SupportedAreaAlarms")
    val supportedAreaAlarms: List<RpcSecuritySystemAlarmType>?
)
