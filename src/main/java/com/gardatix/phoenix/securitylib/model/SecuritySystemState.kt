/*
 * Snapshot of one security system's status: keypad display, device state, and lists of area
 * states, alarms, arming states and errors. Offline status comes only from the device state type,
 * and EMPTY gives an offline placeholder.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemState(
    val securitySystemId: Int,
    val keypadState: SecuritySystemKeypadState,
    val deviceStateType: SecuritySystemDeviceStateType,
    val securityAreaStates: List<SecuritySystemAreaState>,
    val securitySystemAlarms: List<SecuritySystemElementAlarmState>,
    val securitySystemArmingStates: List<SecuritySystemElementArmingState>,
    val securitySystemErrors: List<SecuritySystemErrorType>
) {

    /**
     * True only for OFFLINE; the error and alarm lists play no part.
     */
    fun isOffline(): Boolean = deviceStateType == SecuritySystemDeviceStateType.OFFLINE

    companion object {
        /**
         * Uses id -1 and OFFLINE, so isOffline() returns true for this value.
         */
        val EMPTY = SecuritySystemState(-1,
            SecuritySystemKeypadState.EMPTY,
            SecuritySystemDeviceStateType.OFFLINE,
            securityAreaStates = emptyList(),
            securitySystemAlarms = emptyList(),
            securitySystemArmingStates = emptyList(),
            securitySystemErrors = emptyList())
    }
}
