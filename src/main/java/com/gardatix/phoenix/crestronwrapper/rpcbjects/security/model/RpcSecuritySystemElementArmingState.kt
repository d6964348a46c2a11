package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a security system Area's ArmingState.
 */
@JsonClass(generateAdapter = true)
data class RpcSecuritySystemElementArmingState(
    @Json(name = "ArmingState")
    val armingState: RpcSecuritySystemElementArmingStateType,

    @Json(name = "Priority")
    val priority: RpcSecuritySystemStatePriority
)
