/*
 * Enumerates scene system error kinds, each bound to the JSON string in its annotation.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json

enum class RpcSceneSystemErrorType {
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @Json(name = "GeneralError")
    GENERAL_ERROR
}
