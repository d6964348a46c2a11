/*
 * Camera control flip modes, with each constant mapped by Moshi to its JSON name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.squareup.moshi.Json

enum class RpcCameraControlFlip {
    @Json(name = "None")
    NONE,
    @Json(name = "FlipPan")
    FLIP_PAN,
    @Json(name = "FlipTilt")
    FLIP_TILT
}
