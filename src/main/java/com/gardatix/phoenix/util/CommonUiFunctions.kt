/*
 * Turns raw integers into a display percentage and an opaque color from their low 24 bits.
 */
package com.gardatix.phoenix.util

import android.graphics.Color

const val ANNOTATED_MAX_VALUE = 65535L
const val ANNOTATED_MIN_VALUE = 0L
private const val HEX_MASK = 0x00FFFFFF
private const val HEX_PREFIX = "#%06X"
private const val PERCENTAGE_MULTIPLIER = 0.0015259022f

fun Int.toUiFriendlyPercentageValue() : Int {
    val percentageValue = Math.round(this * PERCENTAGE_MULTIPLIER)
    // Non-zero inputs that round to 0, such as 1, report 1 instead.
    return if (this != 0 && percentageValue == 0) 1 else percentageValue
}

/*
    Example:  0x12345678 & 0x00FFFFFF = 0x00345678
*/
fun Int.toHexColor(): Int {
    // Six hex digits give parseColor a fully opaque color.
    val hexString = String.format(HEX_PREFIX, this and HEX_MASK)
    return Color.parseColor(hexString)
}
