/*
 * Describes one numeric keypad button: which button it is, its primary label, and an optional
 * secondary label that may be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSecuritySystemKeypadNumericButton(
        @Json(name = "Button") val button: RpcKeypadNumericButton,
        @Json(name = "PrimaryLabel") val primaryLabel: String,
        @Json(name = "SecondaryLabel") val secondaryLabel: String?
)
