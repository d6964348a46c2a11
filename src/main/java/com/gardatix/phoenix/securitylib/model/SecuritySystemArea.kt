/*
 * One area of a security system, tied back to its system by securitySystemId, with the commands,
 * arming states and alarms it supports.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemArea(
    val id: SecuritySystemElementIdType,
    val securitySystemId: SecuritySystemIdType,
    val name: String,
    val supportedCommands: List<SecuritySystemAreaCommand>,
    val supportedAreaStates: List<SecuritySystemElementArmingState>,
    val supportedAreaAlarms: List<SecuritySystemAlarmType>
) {
    companion object {
        /**
         * Both ids are 0 here, not NO_SECURITY_SYSTEM_ID.
         */
        val EMPTY = SecuritySystemArea(0, 0, "", emptyList(), emptyList(), emptyList())
    }
}
