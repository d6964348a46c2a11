/*
 * Stream rotation settings, with each constant tied by Moshi to the JSON string it reads and
 * writes.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.squareup.moshi.Json

enum class RpcCameraStreamRotation {
    @Json(name = "None")
    NONE,
    @Json(name = "RotateCW90")
    ROTATE_CW_90,
    @Json(name = "RotateCW180")
    ROTATE_CW_180,
    @Json(name = "RotateCW270")
    ROTATE_CW_270,
}
