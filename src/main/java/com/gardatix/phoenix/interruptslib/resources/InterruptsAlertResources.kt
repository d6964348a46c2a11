/*
 * Supplies the alert shield icon and localized alert texts, with alertMessageForType picking one
 * message per EventType.
 */
package com.gardatix.phoenix.interruptslib.resources

import com.gardatix.phoenix.interruptslib.model.EventType

interface InterruptsAlertResources {

    /**
     * Returns a resource id rather than a drawable.
     */
    fun alertShieldIcon(): Int

    fun alertMessageForType(eventType: EventType): String

    fun alertFireMessage(): String

    fun alertTamperMessage(): String

    fun alertAlarmMessage(): String

    fun alertExitDelayMessage(): String

    fun alertUnknownMessage(): String
}
