/*
 * Carries the security system, area, command id and passcode under fixed Gson field names for an
 * area command.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security

import com.google.gson.annotations.SerializedName

data class ExecuteSecurityAreaCommand(
    @SerializedName("securitySystemId") val securitySystemId: Int,
    @SerializedName("areaId") val areaId: Int,
    @SerializedName("commandId") val commandId: Int,
    @SerializedName("passcode") val passcode: String
)
