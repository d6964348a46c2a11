/*
 * Formats a device property value together with its localized unit text, using Android string and
 * plural resources. formatWithUnit chooses a format resource by unit and substitutes a placeholder
 * resource when the value is null. It then passes the value and the unit text from getUnit as the
 * two format arguments. getUnit maps each unit to a resource, and hours, minutes, seconds, years,
 * months and days are looked up as plurals. Those plural units require a non-null quantity, and
 * units without a mapping yield empty unit text.
 */
package com.gardatix.phoenix.poolslib.utils

import android.content.res.Resources
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyUnit
import com.gardatix.phoenix.poolslib.R

class PropertyUnitMapperImpl(private val resources: Resources) : PropertyUnitMapper {

    override fun formatWithUnit(
        value: String?,
        unit: DevicePropertyUnit,
        quantity: Int?
    ): String {
        // Celsius, Fahrenheit and percentage use a separate format resource. Every other unit uses
        // the default format, including units that getUnit turns into an empty string.
        val formatStringId = when (unit) {
            DevicePropertyUnit.CELSIUS,
            DevicePropertyUnit.FAHRENHEIT,
            DevicePropertyUnit.PERCENTAGE -> R.string.poolslib_formatWithUnitWithoutSpace
            else -> R.string.poolslib_formatWithUnit

        }
        // The value is always the first argument and the unit text the second. A null value is
        // replaced by the no-info resource, so the text "null" is never formatted.
        return resources.getString(
            formatStringId,
            value ?: resources.getString(R.string.poolslib_valueNoInfo),
            getUnit(unit, quantity)
        )
    }

    private fun getUnit(unit: DevicePropertyUnit, quantity: Int?): String = when (unit) {
        DevicePropertyUnit.CELSIUS -> resources.getString(R.string.poolslib_celsiusUnit)
        DevicePropertyUnit.FAHRENHEIT -> resources.getString(R.string.poolslib_fahrenheitUnit)
        DevicePropertyUnit.PERCENTAGE -> resources.getString(R.string.poolslib_percentageUnit)
        DevicePropertyUnit.MILLIVOLTS -> resources.getString(R.string.poolslib_milliVoltsUnit)
        DevicePropertyUnit.PARTS_PER_MILLION -> resources.getString(R.string.poolslib_partsPerMillionUnit)
        DevicePropertyUnit.GRAMS_PER_LITER -> resources.getString(R.string.poolslib_gramsPerLiterUnit)
        // getQuantityString chooses the plural form from the quantity under the locale's rules, so
        // quantities 1 and 5 may produce different wording.
        DevicePropertyUnit.HOURS -> resources.getQuantityString(R.plurals.poolslib_hoursUnit, quantity.unboxQuantity())
        DevicePropertyUnit.MINUTES -> resources.getQuantityString(R.plurals.poolslib_minutesUnit, quantity.unboxQuantity())
        DevicePropertyUnit.SECONDS -> resources.getQuantityString(R.plurals.poolslib_secondsUnit, quantity.unboxQuantity())
        DevicePropertyUnit.MILLISECONDS -> resources.getString(R.string.poolslib_millisecondsUnit)
        DevicePropertyUnit.YEARS -> resources.getQuantityString(R.plurals.poolslib_yearsUnit, quantity.unboxQuantity())
        DevicePropertyUnit.MONTHS -> resources.getQuantityString(R.plurals.poolslib_monthsUnit, quantity.unboxQuantity())
        DevicePropertyUnit.DAYS -> resources.getQuantityString(R.plurals.poolslib_daysUnit, quantity.unboxQuantity())
        DevicePropertyUnit.PH -> resources.getString(R.string.poolslib_pHUnit)
        else -> ""
    }

    /**
     * Non-plural units never call this, so callers may leave quantity null for them. A plural unit
     * with a null quantity fails here instead of falling back to some count.
     */
    private fun Int?.unboxQuantity(): Int {
        return this ?: throw IllegalArgumentException("Quantity can't be null when working with plurals")
    }
}
