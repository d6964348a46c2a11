/*
 * Power states of a media device, including WarmingUp and CoolingDown between Off and On.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json

enum class RpcMediaPowerState {
    @Json(name = "Unknown")
    UNKNOWN,
    @Json(name = "Off")
    OFF,
    @Json(name = "WarmingUp")
    WARMING_UP,
    @Json(name = "On")
    ON,
    @Json(name = "CoolingDown")
    COOLING_DOWN,
}
