/*
 * Ordering modes for scenes, each read and written under its @Json string.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json

enum class RpcSceneOrderingMode {
    @Json(name = "Uninitialized")
    UNINITIALIZED,
    @Json(name = "Default")
    DEFAULT,
    @Json(name = "Explicit")
    EXPLICIT,
}
