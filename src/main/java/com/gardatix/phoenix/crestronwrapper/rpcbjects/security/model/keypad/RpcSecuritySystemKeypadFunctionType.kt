/*
 * Lists the keypad function types, whose JSON names are their constants in PascalCase, such as
 * "NavigateLeft" for NAVIGATE_LEFT, under both Gson and Moshi.
 * RpcSecuritySystemKeypadFunctionButtonJsonAdapter reads the FunctionType key into this enum.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcSecuritySystemKeypadFunctionType {
    @SerializedName("Uninitialized")
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @SerializedName("Custom")
    @Json(name = "Custom")
    CUSTOM,

    @SerializedName("NavigateUp")
    @Json(name = "NavigateUp")
    NAVIGATE_UP,

    @SerializedName("NavigateDown")
    @Json(name = "NavigateDown")
    NAVIGATE_DOWN,

    @SerializedName("NavigateLeft")
    @Json(name = "NavigateLeft")
    NAVIGATE_LEFT,

    @SerializedName("NavigateRight")
    @Json(name = "NavigateRight")
    NAVIGATE_RIGHT,

    @SerializedName("NavigateSelect")
    @Json(name = "NavigateSelect")
    NAVIGATE_SELECT,
}
