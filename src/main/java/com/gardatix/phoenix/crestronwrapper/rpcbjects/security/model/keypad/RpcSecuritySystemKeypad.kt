/*
 * Holds a keypad description that Moshi reads from PascalCase keys. Each of its three lists is
 * nullable, so an absent or null key yields null instead of an error.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSecuritySystemKeypad(
    @Json(name = "NumericButtons")
    val numericButtons: List<RpcSecuritySystemKeypadNumericButton>?,

    @Json(name = "FunctionButtons")
    val functionButtons: List<RpcSecuritySystemKeypadFunctionButton>?,

    @Json(name = "Indicators")
    val indicators: List<RpcSecuritySystemKeypadIndicator>?,
)
