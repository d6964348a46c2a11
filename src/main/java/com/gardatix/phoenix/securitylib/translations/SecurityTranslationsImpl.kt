/*
 * Resolves security labels from Android string resources and builds area status lines from them.
 * Each single-label method reads one string resource, and alarmTypeText and armingStateText map
 * enum values onto those methods. The two status methods combine these mappings over an area
 * state's alarm and arming lists, with alarms taking precedence over arming text. The only state
 * is the injected Resources, so calls need no particular order.
 */
package com.gardatix.phoenix.securitylib.translations

import android.content.res.Resources
import com.gardatix.phoenix.core.extension.joinWith
import com.gardatix.phoenix.securitylib.R
import com.gardatix.phoenix.securitylib.model.SecuritySystemAlarmType
import com.gardatix.phoenix.securitylib.model.SecuritySystemAreaState
import com.gardatix.phoenix.securitylib.model.SecuritySystemElementArmingStateType
import com.gardatix.phoenix.securitylib.model.SecuritySystemStatePriority

/**
 * Placed between entries when several alarms or arming states share one status line, so two labels
 * A and B become "A, B".
 */
private const val STATUS_SEPARATOR = ", "

class SecurityTranslationsImpl(
    private val resources: Resources
) : SecurityTranslations {
    override fun security(): String =
        resources.getString(R.string.securitylib_security)

    override fun securitySystem(): String =
        resources.getString(R.string.securitylib_securitySystem)

    /**
     * Passes the name as a format argument to getString, unlike the no-argument securitySystem()
     * overload.
     */
    override fun securitySystem(systemName: String): String =
        resources.getString(R.string.securitylib_securitySystemWithName, systemName)

    override fun fire(): String =
        resources.getString(R.string.securitylib_alarm_fire)

    override fun burglary(): String =
        resources.getString(R.string.securitylib_alarm_burglary)

    override fun medical(): String =
        resources.getString(R.string.securitylib_alarm_medical)

    override fun tamper(): String =
        resources.getString(R.string.securitylib_alarm_tamper)

    override fun alarm(): String =
        resources.getString(R.string.securitylib_alarm_alarm)

    override fun armedStay(): String =
        resources.getString(R.string.securitylib_arming_armedStay)

    override fun armedAway(): String =
        resources.getString(R.string.securitylib_arming_armedAway)

    override fun exitDelayActive(): String =
        resources.getString(R.string.securitylib_arming_exitDelayActive)

    override fun disarmed(): String =
        resources.getString(R.string.securitylib_arming_disarmed)

    override fun ready(): String =
        resources.getString(R.string.securitylib_arming_ready)

    override fun notReady(): String =
        resources.getString(R.string.securitylib_arming_notReady)

    override fun entryDelayActive(): String =
        resources.getString(R.string.securitylib_arming_entryDelayActive)

    override fun armedStayInstant(): String =
        resources.getString(R.string.securitylib_arming_armedStayInstant)

    override fun armedAwayInstant(): String =
        resources.getString(R.string.securitylib_arming_armedAwayInstant)

    override fun armedBypass(): String =
        resources.getString(R.string.securitylib_arming_armedBypass)

    override fun armedBypassInstant(): String =
        resources.getString(R.string.securitylib_arming_armedBypassInstant)

    /**
     * This when has no else branch, so it must be exhaustive over the enum and always yields a
     * non-null label; a new alarm type fails compilation here until it is mapped.
     */
    override fun alarmTypeText(alarmType: SecuritySystemAlarmType): String =
        when (alarmType) {
            SecuritySystemAlarmType.FIRE -> fire()
            SecuritySystemAlarmType.BURGLARY -> burglary()
            SecuritySystemAlarmType.MEDICAL -> medical()
            SecuritySystemAlarmType.TAMPER -> tamper()
            SecuritySystemAlarmType.ALARM -> alarm()
        }

    /**
     * Unlike alarmTypeText, this when has an else branch returning null, so any arming state not
     * listed yields no text; the status methods drop those nulls with mapNotNull.
     */
    override fun armingStateText(armingStateType: SecuritySystemElementArmingStateType): String? =
        when (armingStateType) {
            SecuritySystemElementArmingStateType.ARMED_STAY -> armedStay()
            SecuritySystemElementArmingStateType.EXIT_DELAY_ACTIVE -> exitDelayActive()
            SecuritySystemElementArmingStateType.DISARMED -> disarmed()
            SecuritySystemElementArmingStateType.NOT_READY -> notReady()
            SecuritySystemElementArmingStateType.ENTRY_DELAY_ACTIVE -> entryDelayActive()
            SecuritySystemElementArmingStateType.ARMED_STAY_INSTANT -> armedStayInstant()
            SecuritySystemElementArmingStateType.ARMED_AWAY_INSTANT -> armedAwayInstant()
            SecuritySystemElementArmingStateType.ARMED_BYPASS -> armedBypass()
            SecuritySystemElementArmingStateType.ARMED_BYPASS_INSTANT -> armedBypassInstant()
            SecuritySystemElementArmingStateType.ARMED_AWAY -> armedAway()
            SecuritySystemElementArmingStateType.READY -> ready()
            else -> null
        }

    override fun toPrimaryStatusText(areaState: SecuritySystemAreaState): String =
        if (areaState.alarmStates.isNotEmpty()) {
            // Lists every alarm in list order, whatever its priority. For example, alarms FIRE
            // then TAMPER give the fire label, the separator, then the tamper label.
            areaState.alarmStates
                .map { alarmTypeText(it.alarmType) }
                .joinWith(STATUS_SEPARATOR)
        } else {
            // Reached only when there are no alarms, and keeps only PRIMARY arming states. For
            // example, [ARMED_AWAY primary, NOT_READY secondary] yields just the armed-away label
            // here.
            areaState.armingStates
                .filter { it.priority == SecuritySystemStatePriority.PRIMARY }
                .mapNotNull { armingStateText(it.armingState) }
                .joinWith(STATUS_SEPARATOR)
        }

    /**
     * Returns an empty string while any alarm exists, so the primary line shows the alarms on
     * their own.
     */
    override fun toSecondaryStatusText(areaState: SecuritySystemAreaState): String =
        if (areaState.alarmStates.isNotEmpty()) {
            ""
        } else {
            // Runs the same pipeline as the primary branch but keeps only SECONDARY states, so the
            // earlier example yields the not-ready label.
            areaState.armingStates
                .filter { it.priority == SecuritySystemStatePriority.SECONDARY }
                .mapNotNull { armingStateText(it.armingState) }
                .joinWith(STATUS_SEPARATOR)
        }
}
