/*
 * Lists the connection states a shade device can report, each mapped by Moshi from its JSON
 * string.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.squareup.moshi.Json

enum class RpcShadeDeviceStateType {
    @Json(name = "Unknown") UNKNOWN,
    @Json(name = "Online") ONLINE,
    @Json(name = "Offline") OFFLINE,
}
