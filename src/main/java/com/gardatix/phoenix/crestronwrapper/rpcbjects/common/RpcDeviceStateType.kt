/*
 * Device connection states, written in JSON by Moshi as "Unknown", "Online" or "Offline".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.common

import com.squareup.moshi.Json

enum class RpcDeviceStateType {
    @Json(name = "Unknown") UNKNOWN,
    @Json(name = "Online") ONLINE,
    @Json(name = "Offline") OFFLINE
}
