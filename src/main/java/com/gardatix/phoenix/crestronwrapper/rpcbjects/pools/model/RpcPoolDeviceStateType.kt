/*
 * Maps the JSON strings "Uninitialized", "Online" and "Offline" to device-state constants.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.Json

enum class RpcPoolDeviceStateType {
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "Online") ONLINE,
    @Json(name = "Offline") OFFLINE
}
