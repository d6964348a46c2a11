/*
 * Display states an indicator can take, each read from and written as its capitalised JSON string.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.squareup.moshi.Json

enum class RpcSecuritySystemKeypadIndicatorStateType {
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "Off") OFF,
    @Json(name = "On") ON,
    @Json(name = "Blinking") BLINKING
}
