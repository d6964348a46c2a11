package com.gardatix.phoenix.customdevice.components.util

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField.DecimalValue
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField.IntegerValue
import com.gardatix.phoenix.customdeviceslib.util.formatValueWithoutTrailingZeros
import kotlin.math.roundToInt

fun Double.convertValueToIndex(decimalValue: DecimalValue): Int {
    assertPreconditions(decimalValue)

    // Rounds to the nearest index: min 0.5, step 0.25, value 1.1 gives 2.4, so index 2.
    return ((this - decimalValue.minValue!!) / decimalValue.stepSize!!).roundToInt()
}

fun Int.convertValueToIndex(intValue: IntegerValue): Int {
    assertPreconditions(intValue)
    // Integer division truncates: min 0, step 5, value 7 gives index 1.
    return (this - intValue.minValue!!) / intValue.stepSize!!
}

fun Int.convertIndexToFormattedStringValue(decimalValue: DecimalValue): String {
    assertPreconditions(decimalValue)

    return formatValueWithoutTrailingZeros(
        (this * decimalValue.stepSize!! + decimalValue.minValue!!),
        decimalValue.stepSize!!
    )
}

fun Int.convertIndexToFormattedStringValue(decimalValue: IntegerValue): String {
    assertPreconditions(decimalValue)

    return (this * decimalValue.stepSize!! + decimalValue.minValue!!).toString()
}

/**
 * assert only checks when JVM assertions are enabled; otherwise a null field fails at the later
 * !!.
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
