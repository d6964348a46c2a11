/*
 * Row data for a setpoint control. poolPartId and devicePropertyKey are passed back with each
 * change, and a null value leaves the control's current value as it is.
 */
package com.gardatix.phoenix.pool.ui

import com.gardatix.phoenix.devicepropertymodels.DevicePropertyType
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyUnit

internal data class SetPointViewModel(
    override val id: Int,
    val poolPartId: String,
    val devicePropertyKey: String,
    val value: Double?,
    val minValue: Double,
    val maxValue: Double,
    val step: Double,
    val propertyType: DevicePropertyType,
    val propertyUnit: DevicePropertyUnit,
    val borderRenderType: BorderRenderType
) : PoolPartViewModel(id)
