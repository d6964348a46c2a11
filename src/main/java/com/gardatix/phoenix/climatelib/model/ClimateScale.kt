package com.gardatix.phoenix.climatelib.model

/**
 * Defines thermostat minimum and maximum values. The values are always in t10ths.
 *
 * @property min minimum value (in t10ths of degrees)
 * @property max maximum value (in t10ths of degrees)
 */
data class ClimateScale(val min: Float, val max: Float) {

    /**
     * EMPTY spans 0 to Float.MAX_VALUE, so range() is huge, not zero. Defaults are in tenths: 30F
     * means 3.0°C and 990F means 99.0°F.
     */
    companion object {
        /** Empty object. No range. */
        val EMPTY = ClimateScale(0F, Float.MAX_VALUE)

        /** Default thermostat scale (3°C - 37°C). */
        val DEFAULT_CELSIUS = ClimateScale(30F, 370F)

        /** Default thermostat scale (38°F - 99°F). */
        val DEFAULT_FAHRENHEIT = ClimateScale(380F, 990F)
    }

    /**
     * The range value.
     * @return [max] - [min] value.
     */
    fun range(): Float = max - min
}
