/*
 * Declares the text-formatting contract that climate screens use to turn thermostat modes,
 * temperatures, humidity, thermostat counts and schedule times into display strings. Callers pass
 * numbers or already formatted temperature strings and get finished text back. Some results carry
 * HTML bold and dash markup, and the count methods take a number of thermostats that selects the
 * wording.
 */
package com.gardatix.phoenix.climatelib.translations

interface ClimateTranslations {

    fun climate(): String

    fun heatingToTemperature(currentTemperature: String, heatTemperature: String): String

    fun coolingToTemperature(currentTemperature: String, coolTemperature: String): String

    fun getTemperatureInFahrenheit(temperatureNumber: Int): String

    fun getTemperatureInCelsius(temperatureNumber: Float): String

    fun temperatureWithMultipleThermostats(temperature: String): String

    /**
     * floorHeatingTemperature and humidityPercentage are nullable, and the shown implementation
     * leaves a part out of the status when its value is null.
     */
    fun getClimateStatus(thermostatMode: String, floorHeatingTemperature: String?, humidityPercentage: Int?): String

    fun active(thermostatsCount: Int): String
    /**
     * Unlike active, the shown implementation returns an empty string when the count is zero or
     * below, rather than looking up a plural form.
     */
    fun activeWithFullStop(thermostatsCount: Int): String
    fun upperCaseActive(thermostatsCount: Int): String
    fun lowBattery(thermostatsCount: Int): String
    fun offline(thermostatsCount: Int): String
    fun getTemperatureFormat(temperatureNumber: Int): String
    fun getTemperatureFormatDecimal(temperatureNumber: Float): String
    fun getTemperatureFormatPercentage(number: Int): String
    fun getTemperatureFloat(temperatureNumber: Float): String
    fun getNumberAsPercentage(number: Int): String
    fun getNumberWithoutUnit(number: Int): String
    fun getBoldTemperatureDecimal(temperatureNumber: Float): String
    fun getBoldTemperatureFormat(temperatureNumber: Int): String
    fun getClimateStatusFormat(isTemperatureDecreasing: Boolean, temperatureNumber: Float): String
    fun getScheduleTimeAndDays(time: String, days: String): String
    fun getScheduleTime(time: String): String
    fun getScheduledEventsCount(scheduledEventsCount: Int): String
    fun getCoolToLabel(temperature: String): String
    fun getHeatToLabel(temperature: String): String
    fun getSingleAutoLabel(temperature: String): String
    /**
     * Takes the hour, minute and day-period text as separate values and returns a single time
     * string built from them.
     */
    fun convertToIsoTime(hourToExecute: Int, minuteToExecute: Int, dayPeriod: String): String
    fun noActiveThermostatsUpperCase(): String
    fun noActiveThermostats(): String
}
