/*
 * Maps the JSON strings Uninitialized and GeneralError to two enum constants for Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.Json

enum class RpcSecuritySystemErrorType {
    @Json(name = "Uninitialized")
    UNINITIALIZED,
    @Json(name = "GeneralError")
    GENERAL_ERROR
}
