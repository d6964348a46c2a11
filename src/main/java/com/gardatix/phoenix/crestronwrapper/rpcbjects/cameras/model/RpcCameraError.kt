/*
 * Error codes a camera may report, each read and written by Moshi under its annotated JSON name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.squareup.moshi.Json

enum class RpcCameraError {
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "AuthenticationFailed") AUTHENTICATION_FAILED,
    @Json(name = "PtzError") PTZ_ERROR
}
