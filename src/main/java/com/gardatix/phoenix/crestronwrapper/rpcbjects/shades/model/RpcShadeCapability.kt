/*
 * Lists the features a shade can report in its Capabilities array. Moshi matches each constant to
 * the exact JSON string in its annotation.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.squareup.moshi.Json

enum class RpcShadeCapability {
    @Json(name = "None") NONE,
    @Json(name = "AbsolutePosition") ABSOLUTE_POSITION,
    @Json(name = "Tilt") TILT,
    @Json(name = "IncrementDecrement") INCREMENT_DECREMENT,
    @Json(name = "BatteryPowered") BATTERY_POWERED,
}
