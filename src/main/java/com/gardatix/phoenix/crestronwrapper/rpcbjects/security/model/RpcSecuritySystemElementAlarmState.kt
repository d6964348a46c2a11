package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a security system Area's AlarmState
 */
@JsonClass(generateAdapter = true)
data class RpcSecuritySystemElementAlarmState(
    @Json(name = "AlarmSeverity")
    val alarmSeverity: RpcSecuritySystemAlarmSeverity,

    @Json(name = "AlarmType")
    val alarmType: RpcSecuritySystemAlarmType
)
