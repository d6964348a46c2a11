/*
 * Pairs an indicator id with its display state; Moshi maps the capitalised JSON keys IndicatorId
 * and State to these properties.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSecuritySystemKeypadIndicatorState(
        @Json(name = "IndicatorId") val indicatorId: Int,
        @Json(name = "State") val state: RpcSecuritySystemKeypadIndicatorStateType
)
