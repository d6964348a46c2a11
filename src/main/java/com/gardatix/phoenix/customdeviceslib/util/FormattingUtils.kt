package com.gardatix.phoenix.customdeviceslib.util

import java.math.BigDecimal
import java.util.Locale
import kotlin.math.max

/**
 * Formats Double values for display.
 *
 * Removes trailing zeros in strings.
 *
 * @param value The double value to format. If you wish to format a [BigDecimal],
 * use [formatValueWithoutTrailingZeros].
 * @param stepSize The step size that determines the number of decimal places.
 * @param isInteger True to format the value as an integer. False to have the value
 * formatted according to the [stepSize].
 *
 * @return The formatted string value to display.
 */
fun formatValueWithoutTrailingZeros(
    value: Double,
    stepSize: Double,
    isInteger: Boolean = false,
): String =
    formatValueWithoutTrailingZeros(
        BigDecimal(value.toString()),
        BigDecimal(stepSize.toString()),
        isInteger,
    )

/**
 * Formats [BigDecimal] values for display.
 *
 * Removes trailing zeros in strings, keeping at least one digit after the decimal point.
 *
 * @param value The decimal value to format. If you wish to format a [Double],
 * use [formatValueWithoutTrailingZeros].
 * @param stepSize The step size that determines the number of decimal places.
 * @param isInteger True to format the value as an integer. False to have the value
 * formatted according to the [stepSize].
 *
 * @return The formatted string value.
 */
fun formatValueWithoutTrailingZeros(
    value: BigDecimal,
    stepSize: BigDecimal,
    isInteger: Boolean = false,
): String {
    return if (isInteger) {
        // BigDecimal.toInt drops the fraction, so 2.7 shows as "2" and -2.7 as "-2".
        value.toInt().toString()
    } else {
        // Stripping first makes a step of 0.50 give scale 1, not 2; a step of 10 gives scale -1,
        // which max(1, scale) lifts to one decimal.
        val scale = stepSize.stripTrailingZeros().scale()

        // Locale.US fixes '.' as the decimal separator, which the stripping below relies on.
        val formattedValue =
            String.format(
                Locale.US,
                "%.${max(1, scale)}f",
                value,
            )

        if (formattedValue.contains('.')) {
            val strippedValue =
                formattedValue
                    .dropLastWhile { it == '0' }

            // Keeps one digit after the point: "5.00" strips to "5." and becomes "5.0".
            if (strippedValue.endsWith('.')) {
                "${strippedValue}0"
            } else {
                strippedValue
            }
        } else {
            formattedValue
        }
    }
}
