package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a security system Area State.
 */
@JsonClass(generateAdapter = true)
data class RpcSecuritySystemAreaState(
    @Json(name = "AreaId")
    val areaId: Int,

    @Json(name = "SecuritySystemId")
    val securitySystemId: Int,

    @Json(name = "ArmingStates")
    val armingStates: List<RpcSecuritySystemElementArmingState>?,

    @Json(name = "AlarmStates")
    val alarmStates: List<RpcSecuritySystemElementAlarmState>?
)
