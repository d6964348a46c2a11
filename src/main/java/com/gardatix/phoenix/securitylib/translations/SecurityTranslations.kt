/*
 * Defines the localized text contract for the security feature. It covers fixed labels for alarm
 * kinds and arming states, a system title with or without a name, and mappers that turn alarm
 * types, arming states and whole area states into display strings.
 */
package com.gardatix.phoenix.securitylib.translations

import com.gardatix.phoenix.securitylib.model.SecuritySystemAlarmType
import com.gardatix.phoenix.securitylib.model.SecuritySystemAreaState
import com.gardatix.phoenix.securitylib.model.SecuritySystemElementArmingStateType

interface SecurityTranslations {
    fun security(): String

    fun securitySystem(): String

    fun securitySystem(systemName: String): String

    fun fire(): String

    fun burglary(): String

    fun medical(): String

    fun tamper(): String

    fun alarm(): String

    fun armedStay(): String

    fun armedAway(): String

    fun exitDelayActive(): String

    fun disarmed(): String

    fun ready(): String

    fun notReady(): String

    fun entryDelayActive(): String

    fun armedStayInstant(): String

    fun armedAwayInstant(): String

    fun armedBypass(): String

    fun armedBypassInstant(): String

    fun alarmTypeText(alarmType: SecuritySystemAlarmType): String

    /**
     * Returns String? so an implementation can leave some arming states without text, and callers
     * must handle that null.
     */
    fun armingStateText(armingStateType: SecuritySystemElementArmingStateType): String?

    fun toPrimaryStatusText(areaState: SecuritySystemAreaState): String

    /**
     * Gives the second status line for the same area state that toPrimaryStatusText describes.
     */
    fun toSecondaryStatusText(areaState: SecuritySystemAreaState): String
}
