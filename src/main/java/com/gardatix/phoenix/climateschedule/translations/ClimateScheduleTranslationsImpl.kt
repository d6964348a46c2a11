/*
 * Supplies the climate schedule screen's user-facing text by reading Android string resources
 * through the injected Resources. It also turns a clock-time string into a Selection. Each text
 * method does one lookup with no caching, so results follow the Resources' current configuration.
 * Only deleteWarning formats, inserting the schedule name under the default locale.
 */
package com.gardatix.phoenix.climateschedule.translations

import android.content.res.Resources

import com.gardatix.phoenix.climateschedule.R
import com.gardatix.phoenix.climateschedule.timepicker.DayPeriod
import com.gardatix.phoenix.climateschedule.ui.Selection

import java.util.Locale

class ClimateScheduleTranslationsImpl(
    private val resources: Resources
) : ClimateScheduleTranslations {

    override fun newSchedule(): String {
        return resources.getString(R.string.climateschedule_newSchedule_toolbarTitle)
    }

    override fun editSchedule(): String {
        return resources.getString(R.string.climateschedule_editSchedule_toolbarTitle)
    }

    override fun editTitle(): String {
        return resources.getString(R.string.climateschedule_editTitle)
    }

    override fun deleteSchedule(): String {
        return resources.getString(R.string.climateschedule_deleteSchedule)
    }

    override fun copyToAnotherThermostat(): String {
        return resources.getString(R.string.climateschedule_copyToAnotherThermostat)
    }

    /**
     * The resource string is used as a format pattern, and the name fills its first placeholder;
     * Locale.getDefault() governs any locale-sensitive formatting.
     */
    override fun deleteWarning(name: String): String {
        return String.format(
            Locale.getDefault(),
            resources.getString(R.string.climateschedule_deleteWarning),
            name
        )
    }

    override fun cancel(): String {
        return resources.getString(R.string.climatelib_popupCancel)
    }

    override fun invalidScheduleNameError(): String {
        return resources.getString(R.string.climateschedule_invalidScheduleNameError)
    }

    override fun duplicateScheduleNameError(): String {
        return resources.getString(R.string.climateschedule_duplicateScheduleNameError)
    }

    // Expects a time such as "hh:mm AM"
    override fun parseIsoTime(time: String): Selection {
        // The part before the first colon is the hour, and the part after it holds minute and day
        // period. Input with no colon fails with IndexOutOfBoundsException when index 1 is read.
        val splitTime = time.split(":")

        // toInt throws NumberFormatException on non-digit text, and the hour is not range-checked,
        // so "13:00 PM" yields hour 13.
        val hour: Int = splitTime[0].toInt()

        val splitMinuteAndDayPeriod: List<String> = splitTime[1]
            .split(" ")

        val minute: Int = splitMinuteAndDayPeriod[0].toInt()
        // Only an exact, case-sensitive match with AM's presentableName gives AM; any other suffix
        // becomes PM, for example "07:30 PM" gives Selection(7, 30, PM). A missing space before
        // the suffix fails on index 1.
        val dayPeriod: DayPeriod = if (splitMinuteAndDayPeriod[1] == DayPeriod.AM.presentableName) {
            DayPeriod.AM
        } else {
            DayPeriod.PM
        }

        return Selection(hour, minute, dayPeriod)
    }

    override fun discardChangesWarning(): String {
        return resources.getString(R.string.climateschedule_discardChangesWarning)
    }

    override fun saveChangesWarning(): String {
        return resources.getString(R.string.climateschedule_saveChangesWarning)
    }

    override fun discard(): String {
        return resources.getString(R.string.climateschedule_discard)
    }

    override fun save(): String {
        return resources.getString(R.string.climateschedule_save)
    }

    override fun someSettingsCouldNotBeApplied(): String {
        return resources.getString(R.string.climateschedule_scheduleEventError)
    }

}
