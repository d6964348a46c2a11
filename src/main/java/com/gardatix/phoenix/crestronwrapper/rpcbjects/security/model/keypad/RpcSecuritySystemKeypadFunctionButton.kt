/*
 * Describes one keypad function button read from PascalCase keys. All four properties are
 * non-null, so RpcSecuritySystemKeypadFunctionButtonJsonAdapter rejects JSON in which any of them
 * is missing or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemButtonIcon
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSecuritySystemKeypadFunctionButton(
    @Json(name = "FunctionType")
    val functionType: RpcSecuritySystemKeypadFunctionType,

    @Json(name = "FunctionId")
    val functionId: Int,

    @Json(name = "Icon")
    val icon: RpcSecuritySystemButtonIcon,

    @Json(name = "Label")
    val label: String
)
