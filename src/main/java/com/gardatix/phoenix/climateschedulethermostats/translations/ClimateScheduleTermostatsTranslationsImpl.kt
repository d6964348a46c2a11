/*
 * Supplies the success and error messages for copying schedule events, reading each from Android
 * string resources on every call.
 */
package com.gardatix.phoenix.climateschedulethermostats.translations

import android.content.res.Resources

import com.gardatix.phoenix.climateschedulethermostats.R

internal class ClimateScheduleTermostatsTranslationsImpl(val resources: Resources) :
    ClimateScheduleThermostatsTranslations {

    /**
     * Nothing is cached, so each call repeats the resource lookup.
     */
    override fun scheduleEventsCopySuccess(): String =
        resources.getString(R.string.climateschedulethermostats_eventsCopiedSuccessfully)

    override fun scheduleEventsCopyError(): String =
        resources.getString(R.string.climateschedulethermostats_eventsCopyError)
}
