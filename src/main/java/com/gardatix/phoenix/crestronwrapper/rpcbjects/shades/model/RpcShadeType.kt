/*
 * Names the kinds of shade; Moshi reads and writes each constant using its @Json string.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.squareup.moshi.Json

enum class RpcShadeType {
    @Json(name = "None")
    NONE,
    @Json(name = "Shade")
    SHADE,
    @Json(name = "Drape")
    DRAPE,
    @Json(name = "Sheer")
    SHEER,
    @Json(name = "Skylight")
    SKYLIGHT
}
