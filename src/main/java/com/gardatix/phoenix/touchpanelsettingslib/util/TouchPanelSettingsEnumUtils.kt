/*
 * Snaps any timeout integer to the TimeoutSelectionValue whose timeout is nearest to it.
 */
package com.gardatix.phoenix.touchpanelsettingslib.util

import com.gardatix.phoenix.touchpanelsettingslib.model.TimeoutSelectionValue

private val timeoutMap = TimeoutSelectionValue.values().associateBy(TimeoutSelectionValue::timeout)

fun getClosestEnumValue(timeoutValue: Int): TimeoutSelectionValue {

    // Ties go to the earlier enum entry, so 90 yields ONE_HOUR rather than TWO_HOURS. The enum is
    // never empty, so the non-null assertion holds.
    return timeoutMap.values.minBy { Math.abs(it.timeout - timeoutValue) }!!
}

private const val MAX_LEVEL = 65535f
