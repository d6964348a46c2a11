/*
 * Holds keypad status text and optional indicator states, mapped to the JSON names StatusText and
 * IndicatorState.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSecuritySystemKeypadState(
    @Json(name = "StatusText")
    val statusText: String,
    @Json(name = "IndicatorState")
    val indicatorState: List<RpcSecuritySystemKeypadIndicatorState>?
)
