/*
 * Turns thermostat enums, schedule day lists and integer readings into display strings, and
 * converts clock times between two fixed patterns. Every piece of text comes from the
 * ClimateResources or ClimateTranslations object the caller passes in. The functions keep no
 * state, so they can be called in any order. Temperature readings are divided by a scaling
 * constant before formatting, while percentage and unitless values pass through unchanged.
 */
package com.gardatix.phoenix.climatelib.translations

import com.gardatix.phoenix.climatelib.CLIMATE_TEMPERATURE_DECI
import com.gardatix.phoenix.climatelib.CLIMATE_TEMPERATURE_DECI_INT
import com.gardatix.phoenix.climatelib.model.ScheduleDayOfWeek
import com.gardatix.phoenix.climatelib.model.ThermostatFanSetting
import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.climatelib.model.ThermostatSchedulerState
import com.gardatix.phoenix.climatelib.model.ThermostatUnit
import com.gardatix.phoenix.climatelib.resources.ClimateResources

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * These are SimpleDateFormat patterns. The day pattern is a 12-hour clock with an AM/PM marker and
 * no seconds. The ISO pattern is a 24-hour clock with seconds. In an English locale, "14:30:05"
 * becomes "02:30 PM", and converting that back gives "14:30:00", so the seconds are lost.
 */
private const val DAY_TIME_FORMAT = "hh:mm a"
private const val ISO_TIME_FORMAT = "HH:mm:ss"

/**
 * The when has no else, so adding a ThermostatMode constant stops compilation here until it is
 * given a text.
 */
fun ThermostatMode.toCurrentModeText(climateResources: ClimateResources): String =
        with(climateResources) {
            when (this@toCurrentModeText) {
                ThermostatMode.OFF -> off()
                ThermostatMode.HEAT -> heat()
                ThermostatMode.COOL -> cool()
                ThermostatMode.SINGLE_AUTO -> singleAuto()
                ThermostatMode.DUAL_AUTO -> dualAuto()
                ThermostatMode.AUX_HEAT -> auxHeat()
                ThermostatMode.NONE_SUPPORTED -> noneSupported()
            }
        }

/**
 * Tile labels use autoMode() and dualMode() for the two auto modes instead of the names used in
 * toCurrentModeText. NONE_SUPPORTED, and any other constant not listed, falls to else and gives an
 * empty string.
 */
fun ThermostatMode.toCurrentTileModeText(climateResources: ClimateResources): String =
        with(climateResources) {
            when (this@toCurrentTileModeText) {
                ThermostatMode.OFF -> off()
                ThermostatMode.HEAT -> heat()
                ThermostatMode.AUX_HEAT -> auxHeat()
                ThermostatMode.COOL -> cool()
                ThermostatMode.SINGLE_AUTO -> autoMode()
                ThermostatMode.DUAL_AUTO -> dualMode()
                else -> ""
            }
        }

fun ThermostatFanSetting.toCurrentFanSettingText(climateResources: ClimateResources): String =
        with(climateResources) {
            when (this@toCurrentFanSettingText) {
                ThermostatFanSetting.OFF -> off()
                ThermostatFanSetting.NONE_SUPPORTED -> noneSupported()
                ThermostatFanSetting.ON -> on()
                ThermostatFanSetting.AUTO -> auto()
                ThermostatFanSetting.LOW -> low()
                ThermostatFanSetting.MEDIUM -> medium()
                ThermostatFanSetting.HIGH -> high()
                ThermostatFanSetting.CIRCULATE -> circulate()
                ThermostatFanSetting.CIRCULATE_LOW -> circulateLow()
                ThermostatFanSetting.CIRCULATE_MEDIUM -> circulateMedium()
            }
        }

fun ThermostatSchedulerState.toCurrentScheduleText(climateResources: ClimateResources): String =
        with(climateResources) {
            when (this@toCurrentScheduleText) {
                ThermostatSchedulerState.INACTIVE -> hold()
                ThermostatSchedulerState.ACTIVE -> run()
                ThermostatSchedulerState.TEMPORARY_OVERRIDE -> temporaryOverride()
            }
        }

/**
 * This differs from toCurrentScheduleText only for ACTIVE, which gives running() instead of run().
 * INACTIVE shows the hold text in both.
 */
fun ThermostatSchedulerState.toCurrentScheduleLabelText(climateResources: ClimateResources): String =
        with(climateResources) {
            when (this@toCurrentScheduleLabelText) {
                ThermostatSchedulerState.INACTIVE -> hold()
                ThermostatSchedulerState.ACTIVE -> running()
                ThermostatSchedulerState.TEMPORARY_OVERRIDE -> temporaryOverride()
            }
        }

fun toShortDayOfWeek(dayOfWeek: ScheduleDayOfWeek, climateResources: ClimateResources): String =
        with(climateResources) {
            when (dayOfWeek) {
                ScheduleDayOfWeek.MONDAY -> mon()
                ScheduleDayOfWeek.TUESDAY -> tue()
                ScheduleDayOfWeek.WEDNESDAY -> wed()
                ScheduleDayOfWeek.THURSDAY -> thu()
                ScheduleDayOfWeek.FRIDAY -> fri()
                ScheduleDayOfWeek.SATURDAY -> sat()
                ScheduleDayOfWeek.SUNDAY -> sun()
            }
        }

/**
 * The checks run in order. Size 7 gives the everyday text before the weekend and weekday tests are
 * tried. [SATURDAY, SUNDAY] gives the weekend text, but [MONDAY, SATURDAY] falls through to the
 * short names in list order, joined by ", ". An empty list joins to an empty string.
 */
fun toDaysText(daysOfWeek: List<ScheduleDayOfWeek>, climateResources: ClimateResources): String =
        when {
            daysOfWeek.size == 7 -> climateResources.everyday()
            daysOfWeek.size == 2 && daysOfWeek.all { it.isWeekend() } -> climateResources.weekend()
            daysOfWeek.size == 5 && daysOfWeek.none { it.isWeekend() } -> climateResources.weekdays()
            else -> daysOfWeek.joinToString(", ") { toShortDayOfWeek(it, climateResources) }
        }

/**
 * Fahrenheit and Celsius readings are divided by their scaling constants before formatting.
 * Percentage and unknown units keep the raw integer.
 */
fun Int.toTemperatureWithUnit(unit: ThermostatUnit,
                          climateTranslations: ClimateTranslations): String = when (unit) {
    ThermostatUnit.DECI_FAHRENHEIT -> climateTranslations.getTemperatureInFahrenheit(this / CLIMATE_TEMPERATURE_DECI_INT)
    ThermostatUnit.DECI_CELSIUS -> climateTranslations.getTemperatureInCelsius(this / CLIMATE_TEMPERATURE_DECI)
    ThermostatUnit.PERCENTAGE -> climateTranslations.getNumberAsPercentage(this)
    ThermostatUnit.UNKNOWN -> climateTranslations.getNumberWithoutUnit(this)
}

/**
 * This matches toTemperatureWithUnit but uses the bold formats and takes the value as a parameter
 * instead of a receiver.
 */
fun toTemperatureWithoutUnit(number: Int, unit: ThermostatUnit,
                             climateTranslations: ClimateTranslations): String = when (unit) {
    ThermostatUnit.DECI_FAHRENHEIT -> climateTranslations.getBoldTemperatureFormat(number / CLIMATE_TEMPERATURE_DECI_INT)
    ThermostatUnit.DECI_CELSIUS -> climateTranslations.getBoldTemperatureDecimal(number / CLIMATE_TEMPERATURE_DECI)
    ThermostatUnit.PERCENTAGE -> climateTranslations.getNumberAsPercentage(number)
    ThermostatUnit.UNKNOWN -> climateTranslations.getNumberWithoutUnit(number)
}

/**
 * The same scaling is used with the degree formats; Celsius goes through the decimal variant.
 */
fun Int.toTemperatureWithDegree(unit: ThermostatUnit,
                            climateTranslations: ClimateTranslations): String = when (unit) {
    ThermostatUnit.DECI_FAHRENHEIT -> climateTranslations.getTemperatureFormat(this / CLIMATE_TEMPERATURE_DECI_INT)
    ThermostatUnit.DECI_CELSIUS -> climateTranslations.getTemperatureFormatDecimal(this / CLIMATE_TEMPERATURE_DECI)
    ThermostatUnit.PERCENTAGE -> climateTranslations.getNumberAsPercentage(this)
    ThermostatUnit.UNKNOWN -> climateTranslations.getNumberWithoutUnit(this)
}

fun formatToDayTime(time: String) = formatTimeInternal(time, ISO_TIME_FORMAT, DAY_TIME_FORMAT)

fun formatToIsoTime(time: String) = formatTimeInternal(time, DAY_TIME_FORMAT, ISO_TIME_FORMAT)

/**
 * This builds a new formatter for each call. The default locale is used to parse and write the
 * AM/PM marker and also to uppercase the result. Text that does not match readFormat makes parse
 * throw ParseException, which is not caught here.
 */
fun formatTimeInternal(time: String, readFormat: String, writeFormat: String): String {
    val currentLocale = Locale.getDefault()
    val readFormatter = SimpleDateFormat(readFormat, currentLocale)
    val date = readFormatter.parse(time)
    val writeFormatter = SimpleDateFormat(writeFormat, currentLocale)
    return writeFormatter.format(date).toUpperCase(currentLocale)
}
