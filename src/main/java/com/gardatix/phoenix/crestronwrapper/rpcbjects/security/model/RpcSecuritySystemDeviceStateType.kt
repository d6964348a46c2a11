package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.Json

/**
 * Represents the various types of Security System device states.
 */
enum class RpcSecuritySystemDeviceStateType {
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @Json(name = "Online")
    ONLINE,

    @Json(name = "Offline")
    OFFLINE,
}
