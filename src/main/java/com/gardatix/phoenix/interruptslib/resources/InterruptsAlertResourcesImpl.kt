/*
 * Resolves alert texts from Android string resources and the shield icon from a drawable id;
 * alertMessageForType sends each EventType to one of the single-message getters.
 */
package com.gardatix.phoenix.interruptslib.resources

import android.content.res.Resources
import com.gardatix.phoenix.interruptslib.R
import com.gardatix.phoenix.interruptslib.model.EventType

class InterruptsAlertResourcesImpl(
    private val resources: Resources
) : InterruptsAlertResources {

    /**
     * Returns only the id, so no Resources lookup happens here.
     */
    override fun alertShieldIcon(): Int = R.drawable.ic_alert_shield


    /**
     * ALARM, FIRE, TAMPER and EXIT_DELAY each get their own string; every other EventType value
     * gets the unknown message.
     */
    override fun alertMessageForType(eventType: EventType): String =
        when (eventType) {
            EventType.ALARM -> alertAlarmMessage()
            EventType.FIRE -> alertFireMessage()
            EventType.TAMPER -> alertTamperMessage()
            EventType.EXIT_DELAY -> alertExitDelayMessage()
            else -> alertUnknownMessage()
        }


    /**
     * Each getter looks its string up on every call; nothing is cached.
     */
    override fun alertFireMessage(): String =
        resources.getString(R.string.interrupts_alert_fire)


    override fun alertTamperMessage(): String =
        resources.getString(R.string.interrupts_alert_tamper)


    override fun alertAlarmMessage(): String =
        resources.getString(R.string.interrupts_alert_alarm)


    override fun alertExitDelayMessage(): String =
        resources.getString(R.string.interrupts_alert_exitDelay)


    override fun alertUnknownMessage(): String =
        resources.getString(R.string.interrupts_alert_unknown)

}
