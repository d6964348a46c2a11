/*
 * Holds one keypad indicator that Moshi reads from the keys Id, Label and Color, all required and
 * non-null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSecuritySystemKeypadIndicator(
    @Json(name = "Id")
    val id: Int,

    @Json(name = "Label")
    val label: String,

    @Json(name = "Color")
    val color: Int
)
