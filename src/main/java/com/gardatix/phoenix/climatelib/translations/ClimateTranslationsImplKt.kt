@file:JvmName("ClimateTranslationsImplKt")

package com.gardatix.phoenix.climatelib.translations

const val TIME_DELIMITER = ":"
/**
 * Contains HTML markup. The trailing space lets the following status text join directly.
 */
const val TEMPERATURE_WITH_MDASH_FORMAT = "<b>%s</b> &mdash; "
const val TEMPERATURE_BOLD_FORMAT = "<b>%s</b>"

/**
 * An "HH:mm" time of a schedule event in the day-time format (the receiver form of formatToDayTime).
 */
fun String.formatToDayTime(): String = formatToDayTime(this)
