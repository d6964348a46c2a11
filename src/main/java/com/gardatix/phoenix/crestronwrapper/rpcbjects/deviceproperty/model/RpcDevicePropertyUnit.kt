/*
 * Lists the measurement units a device property's value can use, from temperatures and
 * concentrations to time spans. Each constant's @Json name gives Moshi the exact spelling to match
 * and write. These names are PascalCase, except "pH".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model

import com.squareup.moshi.Json

enum class RpcDevicePropertyUnit {
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @Json(name = "None")
    NONE,

    @Json(name = "Celsius")
    CELSIUS,

    @Json(name = "Fahrenheit")
    FAHRENHEIT,

    @Json(name = "Percentage")
    PERCENTAGE,

    @Json(name = "Millivolts")
    MILLIVOLTS,

    @Json(name = "PartsPerMillion")
    PARTS_PER_MILLION,

    @Json(name = "GramsPerLiter")
    GRAMS_PER_LITER,

    @Json(name = "Hours")
    HOURS,

    @Json(name = "Minutes")
    MINUTES,

    @Json(name = "Seconds")
    SECONDS,

    @Json(name = "Milliseconds")
    MILLISECONDS,

    @Json(name = "Years")
    YEARS,

    @Json(name = "Months")
    MONTHS,

    @Json(name = "Days")
    DAYS,

    @Json(name = "pH")
    PH
}
