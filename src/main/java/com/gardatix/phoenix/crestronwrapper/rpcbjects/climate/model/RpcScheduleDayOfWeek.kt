/*
 * Maps the seven schedule weekdays to the capitalized JSON names that Moshi reads and writes
 * through the @Json annotations.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json

enum class RpcScheduleDayOfWeek {
    @Json(name = "Monday") MONDAY,
    @Json(name = "Tuesday") TUESDAY,
    @Json(name = "Wednesday") WEDNESDAY,
    @Json(name = "Thursday") THURSDAY,
    @Json(name = "Friday") FRIDAY,
    @Json(name = "Saturday") SATURDAY,
    @Json(name = "Sunday") SUNDAY
}
