/*
 * Implements the climate text contract by reading string and plural resources from an Android
 * Resources object and filling their placeholders with the given values. Most methods are one
 * resource lookup plus a format call. A few add HTML bold and em-dash markup from the top-level
 * constants, and getClimateStatus joins several optional pieces. Plural methods pass the count
 * twice: once to choose the quantity form and once as the format argument. The only state is the
 * Resources reference, so every call reads the resources again.
 */
package com.gardatix.phoenix.climatelib.translations

import android.content.res.Resources
import com.gardatix.phoenix.climatelib.R
import java.util.Locale

/**
 * Every string is looked up from this Resources instance at call time, so results follow its
 * current configuration and language.
 */
class ClimateTranslationsImpl(val resources: Resources) : ClimateTranslations {

    override fun climate() = resources.getString(R.string.climatelib_climate)

    /* Joins the mode and the optional floor heating and humidity parts, skipping empty ones */
    override fun getClimateStatus(thermostatMode: String, floorHeatingTemperature: String?, humidityPercentage: Int?): String {

        // Each optional part is formatted only when its value is present. A null value yields
        // null, so the filter below drops it.
        val floorHeatingStatus = if (floorHeatingTemperature != null)
            resources.getString(R.string.climatelib_thermostat_status_with_floor_heating).format(floorHeatingTemperature) else null
        val humidityStatus = if (humidityPercentage != null)
            resources.getString(R.string.climatelib_thermostat_status_with_humidity).format(humidityPercentage) else null


        // Null and empty entries are removed, including an empty mode, and the rest are joined
        // with joinToString's default separator ", ". With mode "Heat", no floor heating and
        // humidity 40, the result is "Heat, " followed by the filled humidity text.
        return listOf(
            thermostatMode,
            floorHeatingStatus,
            humidityStatus
        )
            .asSequence()
            .filter { !it.isNullOrEmpty() }
            .joinToString()

    }

    /**
     * The result is HTML: the current temperature is wrapped in bold and followed by an em-dash
     * entity. For example, "20°" gives "<b>20°</b> &mdash; " plus the heating text, so it needs
     * HTML rendering to display as markup.
     */
    override fun heatingToTemperature(currentTemperature: String, heatTemperature: String)
            = TEMPERATURE_WITH_MDASH_FORMAT.format(currentTemperature) +
            resources.getString(R.string.climatelib_status_heating_to_temperature).format(heatTemperature)

    override fun coolingToTemperature(currentTemperature: String, coolTemperature: String)
            = TEMPERATURE_WITH_MDASH_FORMAT.format(currentTemperature) +
            resources.getString(R.string.climatelib_status_cooling_to_temperature).format(coolTemperature)

    /**
     * Uses the same bold-and-dash prefix as heatingToTemperature, followed by resource text that
     * has no placeholder filled.
     */
    override fun temperatureWithMultipleThermostats(temperature: String)
            = TEMPERATURE_WITH_MDASH_FORMAT.format(temperature) + resources.getString(R.string.climatelib_status_multiple_running)

    /**
     * The count both selects the plural form and fills the number placeholder, so 1 and 3 can pick
     * different wordings.
     */
    override fun active(thermostatsCount: Int): String =
        resources.getQuantityString(R.plurals.climatelib_status_active,
            thermostatsCount, thermostatsCount)


    /**
     * A count of zero or below returns an empty string instead of a plural lookup.
     */
    override fun activeWithFullStop(thermostatsCount: Int): String =
        if (thermostatsCount > 0) resources.getQuantityString(R.plurals.climatelib_status_active_with_full_stop,
            thermostatsCount, thermostatsCount) else ""

    override fun upperCaseActive(thermostatsCount: Int): String =
        resources.getQuantityString(R.plurals.climatelib_status_uppercase_active,
            thermostatsCount, thermostatsCount)

    override fun lowBattery(thermostatsCount: Int): String =
        resources.getQuantityString(R.plurals.climatelib_status_low_battery, thermostatsCount, thermostatsCount)

    override fun offline(thermostatsCount: Int): String =
        resources.getQuantityString(R.plurals.climatelib_status_offline, thermostatsCount, thermostatsCount)

    override fun getTemperatureInFahrenheit(temperatureNumber: Int): String =
        resources.getString(R.string.climatelib_temperature_fahrenheit).format(temperatureNumber)

    override fun getTemperatureInCelsius(temperatureNumber: Float): String =
        resources.getString(R.string.climatelib_temperature_celsius).format(temperatureNumber)

    override fun getTemperatureFormat(temperatureNumber: Int): String =
        resources.getString(R.string.climatelib_temperature_degree).format(temperatureNumber)

    override fun getTemperatureFormatDecimal(temperatureNumber: Float): String =
        resources.getString(R.string.climatelib_temperature_degree_decimal).format(temperatureNumber)

    /**
     * Reads the same resource as getNumberAsPercentage, so both give identical text for the same
     * number.
     */
    override fun getTemperatureFormatPercentage(number: Int): String =
        resources.getString(R.string.climatelib_number_percentage).format(number)

    override fun getTemperatureFloat(temperatureNumber: Float): String =
        resources.getString(R.string.climatelib_temperature_celsius_float).format(temperatureNumber)

    override fun getNumberAsPercentage(number: Int): String =
        resources.getString(R.string.climatelib_number_percentage).format(number)

    /**
     * Plain toString, so no locale digits or grouping are applied.
     */
    override fun getNumberWithoutUnit(number: Int): String =
        number.toString()

    /**
     * The decimal degree text is built first and then wrapped in bold tags.
     */
    override fun getBoldTemperatureDecimal(temperatureNumber: Float): String =
        String.format(TEMPERATURE_BOLD_FORMAT, getTemperatureFormatDecimal(temperatureNumber))

    override fun getBoldTemperatureFormat(temperatureNumber: Int): String =
        String.format(TEMPERATURE_BOLD_FORMAT, getTemperatureFormat(temperatureNumber))

    override fun getClimateStatusFormat(isTemperatureDecreasing: Boolean, temperatureNumber: Float): String {
        // Formats with the device default locale. If the template formats the number as a decimal,
        // the separator follows that locale, so 21.5 can come out as "21,5".
        return String.format(Locale.getDefault(), getClimateStatusForTemperatureChange(isTemperatureDecreasing), temperatureNumber)
    }

    /**
     * Picks the decreasing or increasing template, which getClimateStatusFormat then fills with
     * the temperature.
     */
    private fun getClimateStatusForTemperatureChange(isTemperatureDecreasing: Boolean): String {
        return resources.getString(if (isTemperatureDecreasing)
            R.string.climatelib_thermostat_status_decreasing
        else
            R.string.climatelib_thermostat_status_increasing)
    }

    /**
     * time and days are substituted by resources.getString itself, and the outer String.format is
     * given no further arguments.
     */
    override fun getScheduleTimeAndDays(time: String, days: String): String =
        String.format(Locale.getDefault(), resources.getString(R.string.climatelib_climateSchedules_timeAndDays, time, days))

    override fun getScheduleTime(time: String): String =
        String.format(Locale.getDefault(), resources.getString(R.string.climatelib_climateSchedules_time, time))

    /**
     * The count chooses the plural form and is also the value placed into it.
     */
    override fun getScheduledEventsCount(scheduledEventsCount: Int): String =
        String.format(Locale.getDefault(), resources.getQuantityString(R.plurals.climatelib_climateSchedules_scheduledEventsCount, scheduledEventsCount, scheduledEventsCount))

    /**
     * The temperature arrives already formatted and is inserted into the cool-to template as it
     * is.
     */
    override fun getCoolToLabel(temperature: String): String =
        String.format(Locale.getDefault(), resources.getString(R.string.climatelib_thermostat_coolTo), temperature)

    override fun getHeatToLabel(temperature: String): String =
        String.format(Locale.getDefault(), resources.getString(R.string.climatelib_thermostat_heatTo), temperature)

    override fun getSingleAutoLabel(temperature: String): String =
        String.format(Locale.getDefault(), resources.getString(R.string.climatelib_thermostat_setTo), temperature)

    /**
     * Joins hour, delimiter, minute and period without zero padding, so 7, 5 and "PM" give "7:5
     * PM". That text is then passed to formatToIsoTime for the result.
     */
    override fun convertToIsoTime(hourToExecute: Int, minuteToExecute: Int, dayPeriod: String): String =
        formatToIsoTime("$hourToExecute$TIME_DELIMITER$minuteToExecute $dayPeriod")

    override fun noActiveThermostatsUpperCase(): String =
        resources.getString(R.string.climatelib_noActiveThermostats_upperCase)

    /**
     * Read from a separate resource than noActiveThermostatsUpperCase, with no formatting applied.
     */
    override fun noActiveThermostats(): String =
        resources.getString(R.string.climatelib_noActiveThermostats)
}
