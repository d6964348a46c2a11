/*
 * Formats a ramp time in milliseconds as one translated string, using the largest whole unit that
 * is not zero.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

import com.gardatix.phoenix.translations.CommonTranslations

import java.util.concurrent.TimeUnit

class ConvertRampTimeToDisplayActionImpl(private val commonTranslations: CommonTranslations) : ConvertRampTimeToDisplayAction {

    override fun invoke(rampTime: Long): String {
        val minutesInt = TimeUnit.MILLISECONDS.toMinutes(rampTime).toInt()
        val secondsInt = TimeUnit.MILLISECONDS.toSeconds(rampTime).toInt()
        val hoursInt = TimeUnit.MILLISECONDS.toHours(rampTime).toInt()
        // TimeUnit truncates, so 5,400,000 ms gives hoursInt 1 and shows hours(1), and 90,000 ms
        // shows minutes(1); only exactly 500 ms gets the half-second text, so 1,500 ms shows
        // seconds(1).
        return when {
            rampTime == 0L -> commonTranslations.seconds(0)
            rampTime == 500L -> commonTranslations.halfSecond()
            hoursInt != 0 -> commonTranslations.hours(hoursInt)
            minutesInt != 0 -> commonTranslations.minutes(minutesInt)
            else -> commonTranslations.seconds(secondsInt)
        }
    }
}
