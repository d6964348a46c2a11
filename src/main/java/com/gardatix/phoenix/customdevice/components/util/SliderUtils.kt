/*
 * Maps slider positions to field values and back: an index counts stepSize steps from minValue,
 * and an index turns back into minValue plus that many steps, as a string. Each conversion first
 * checks that minValue and stepSize are set and that stepSize is not zero.
 */
package com.gardatix.phoenix.customdevice.components.util

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField.DecimalValue
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField.IntegerValue
import com.gardatix.phoenix.customdeviceslib.util.formatValueWithoutTrailingZeros
import kotlin.math.roundToInt

fun convertValueToIndex(value: Double, decimalValue: DecimalValue): Int {
    assertPreconditions(decimalValue)

    // Rounds to the nearest index: minValue 0.5, stepSize 0.25 and value 1.3 give 3.2, so index 3.
    return ((value - decimalValue.minValue!!) / decimalValue.stepSize!!).roundToInt()
}

fun convertValueToIndex(value: Int, intValue: IntegerValue): Int {
    assertPreconditions(intValue)
    // Integer division truncates: minValue 0, stepSize 5 and value 12 give index 2.
    return (value - intValue.minValue!!) / intValue.stepSize!!
}

fun convertIndexToFormattedStringValue(index: Int, decimalValue: DecimalValue): String {
    assertPreconditions(decimalValue)

    return formatValueWithoutTrailingZeros(
        (index * decimalValue.stepSize!! + decimalValue.minValue!!),
        decimalValue.stepSize!!
    )
}

fun convertIndexToFormattedStringValue(index: Int, decimalValue: IntegerValue): String {
    assertPreconditions(decimalValue)

    return (index * decimalValue.stepSize!! + decimalValue.minValue!!).toString()
}

/**
 * Kotlin assert only checks when JVM assertions are enabled; otherwise a null here fails at the
 * later !! instead.
 */
private fun assertPreconditions(decimalValue: DecimalValue) {
    assert(decimalValue.minValue != null)
    assert(decimalValue.stepSize != null)
    assert(decimalValue.stepSize != 0.0)
}

private fun assertPreconditions(intValue: IntegerValue) {
    assert(intValue.minValue != null)
    assert(intValue.stepSize != null)
    assert(intValue.stepSize != 0)
}
