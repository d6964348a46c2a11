/*
 * Describes one security system with its keypad, areas, capabilities and supported states and
 * alarms, and offers a shared EMPTY placeholder and checks for whether it can be used.
 */
package com.gardatix.phoenix.securitylib.model

import com.gardatix.phoenix.securitylib.constants.NO_SECURITY_SYSTEM_ID

data class SecuritySystem(
        val id: SecuritySystemIdType,
        val name: String,
        val keypad: SecuritySystemKeypad?,
        val areas: List<SecuritySystemArea>,
        val capabilities: List<SecuritySystemCapability>,
        val supportedStates: List<SecuritySystemElementArmingState>,
        val supportedAlarms: List<SecuritySystemAlarmType>
) {
        companion object {
                val EMPTY = SecuritySystem(NO_SECURITY_SYSTEM_ID, "", null, emptyList(), emptyList(), emptyList(), emptyList())
        }

        /**
         * Compares by identity, so a separately built system with the same empty values does not
         * count as empty.
         */
        val isEmpty: Boolean
                get() = this === EMPTY

        val isNotEmpty: Boolean
                get() = this !== EMPTY

        /**
         * False when there is no keypad, or when the keypad has neither function nor numeric
         * buttons.
         */
        fun isKeypadAvailable(): Boolean = keypad?.run {
                functionButtons.isNotEmpty() || numericButtons.isNotEmpty()
        } ?: false

        /**
         * For example, a system with no keypad and one area is available.
         */
        fun isSystemAvailable(): Boolean = isKeypadAvailable() || areas.isNotEmpty()
}
