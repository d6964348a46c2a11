/*
 * Current arming and alarm states of one area within one security system.
 */
package com.gardatix.phoenix.securitylib.model

import com.gardatix.phoenix.securitylib.constants.NO_SECURITY_SYSTEM_ID

data class SecuritySystemAreaState(
    val areaId: Int,
    val securitySystemId: SecuritySystemIdType,
    val armingStates: List<SecuritySystemElementArmingState>,
    val alarmStates: List<SecuritySystemElementAlarmState>
) {
    companion object {
        /**
         * Uses NO_SECURITY_SYSTEM_ID for both ids, unlike SecuritySystemArea.EMPTY, which uses 0.
         */
        val EMPTY = SecuritySystemAreaState(NO_SECURITY_SYSTEM_ID, NO_SECURITY_SYSTEM_ID, emptyList(), emptyList())
    }
}
