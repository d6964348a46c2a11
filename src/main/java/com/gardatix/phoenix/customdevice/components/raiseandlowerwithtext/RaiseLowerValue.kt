/*
 * Pairs a numeric value with an optional minimum, maximum and step size, each nullable.
 */
package com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext

import java.math.BigDecimal

internal data class RaiseLowerValue(
        val value: BigDecimal,
        val minValue: BigDecimal?,
        val maxValue: BigDecimal?,
        val stepSize: BigDecimal?
)
