/*
 * Pairs a pool temperature, kept as text, with its unit and an availability flag.
 */
package com.gardatix.phoenix.poolslib.model

import com.gardatix.phoenix.devicepropertymodels.DevicePropertyUnit

data class PoolTemperature(
    val value: String,
    val unit: DevicePropertyUnit,
    val isValueAvailable: Boolean
)
