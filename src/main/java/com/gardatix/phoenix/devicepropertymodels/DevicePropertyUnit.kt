/*
 * Enumerates the units a property value can be given in, alongside NONE and UNINITIALIZED.
 */
package com.gardatix.phoenix.devicepropertymodels

enum class DevicePropertyUnit {
    UNINITIALIZED,
    NONE,
    CELSIUS,
    FAHRENHEIT,
    PERCENTAGE,
    MILLIVOLTS,
    PARTS_PER_MILLION,
    GRAMS_PER_LITER,
    HOURS,
    MINUTES,
    SECONDS,
    MILLISECONDS,
    YEARS,
    MONTHS,
    DAYS,
    PH
}
