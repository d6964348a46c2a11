/*
 * Declares the contract for turning a property value and unit into display text.
 */
package com.gardatix.phoenix.poolslib.utils

import com.gardatix.phoenix.devicepropertymodels.DevicePropertyUnit

interface PropertyUnitMapper {

    fun formatWithUnit(
        value: String?,
        unit: DevicePropertyUnit,
        quantity: Int? = null
    ): String
}
