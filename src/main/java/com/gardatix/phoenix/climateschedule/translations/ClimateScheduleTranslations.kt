/*
 * Declares the climate schedule screen's localized texts. Most are no-argument String getters;
 * deleteWarning inserts a name into its text, and parseIsoTime turns a time string into a
 * Selection.
 */
package com.gardatix.phoenix.climateschedule.translations

import com.gardatix.phoenix.climateschedule.ui.Selection

interface ClimateScheduleTranslations {

    fun newSchedule(): String

    fun editSchedule(): String

    fun editTitle(): String

    fun deleteSchedule(): String

    fun copyToAnotherThermostat(): String

    fun deleteWarning(name: String): String

    fun cancel(): String

    fun invalidScheduleNameError(): String

    fun duplicateScheduleNameError(): String

    fun parseIsoTime(time: String): Selection

    fun discardChangesWarning(): String

    fun saveChangesWarning(): String

    fun discard(): String

    fun save(): String

    fun someSettingsCouldNotBeApplied(): String
}
