/*
 * Declares the text lookups for the two outcomes of copying schedule events.
 */
package com.gardatix.phoenix.climateschedulethermostats.translations

internal interface ClimateScheduleThermostatsTranslations {

    fun scheduleEventsCopySuccess(): String
    fun scheduleEventsCopyError(): String
}
