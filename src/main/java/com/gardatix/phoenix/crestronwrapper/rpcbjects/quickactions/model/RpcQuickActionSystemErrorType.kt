/*
 * Error kinds for quick actions, read and written in JSON by their annotated names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model

import com.squareup.moshi.Json

enum class RpcQuickActionSystemErrorType{
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "GeneralError") GENERAL_ERROR,
}
