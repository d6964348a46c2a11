/*
 * Maps raw touch-panel auto-hide timeouts onto selection enum values, using the nearest value when
 * there is no exact match, and converts between 0–100 percentages and a 0–65535 join level.
 */
package com.gardatix.phoenix.settingslib.util

import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.model.VirtualToolbarTimeoutSelectionValue
import com.gardatix.phoenix.touchpanelsettingslib.model.TimeoutSelectionValue
import kotlin.math.abs

@Suppress("MagicNumber")
private const val MAX_LEVEL: Float = 65535F

/**
 * Keyed by each enum value's timeout; associateBy keeps the last enum value when two share a
 * timeout.
 */
private val timeoutMap = TimeoutSelectionValue.values().associateBy { it.timeout }

private val virtualToolbarTimeoutMap = VirtualToolbarTimeoutSelectionValue.values().associateBy { it.timeout }

fun convertVirtualToolbarHideTimeoutPropertyToEnum(
        timeoutValue: TouchpanelProperty.VirtualToolbarAutoHideTimeout): VirtualToolbarTimeoutSelectionValue {
    // An exact timeout match is used first; the nearest-value search runs only on a miss.
    return virtualToolbarTimeoutMap[timeoutValue.timeout] ?: getClosestEnumValue(timeoutValue)
}

// Picks the first value whose timeout lies nearest to the given one.
fun getClosestEnumValue(timeoutValue: TouchpanelProperty.VirtualToolbarAutoHideTimeout): VirtualToolbarTimeoutSelectionValue {
    // Throws if the enum has no values.
    return virtualToolbarTimeoutMap.values.minBy { abs(it.timeout - timeoutValue.timeout) }!!
}

/**
 * For example, 50 gives 0.5 × 65535 = 32767.5, which rounds to 32768.
 */
fun convertFromPercentToJoin(percentValue: Int) = Math.round(percentValue / 100F * MAX_LEVEL)

/**
 * For example, 32768 gives 3276800 / 65535 ≈ 50.0008, which rounds back to 50.
 */
fun convertFromJoinToPercent(joinValue: Int) = Math.round(joinValue * 100F / MAX_LEVEL)
