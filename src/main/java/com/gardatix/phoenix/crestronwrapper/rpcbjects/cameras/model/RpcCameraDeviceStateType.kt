/*
 * Connection states a camera device can report, each bound by Moshi to its JSON string.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.squareup.moshi.Json

enum class RpcCameraDeviceStateType {
    @Json(name = "Unknown")
    UNKNOWN,
    @Json(name = "Online")
    ONLINE,
    @Json(name = "Offline")
    OFFLINE
}
