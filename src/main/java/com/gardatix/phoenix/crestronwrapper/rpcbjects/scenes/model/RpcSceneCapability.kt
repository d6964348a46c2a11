/*
 * Lists scene capabilities; Moshi reads and writes each constant by its Json name, and an unlisted
 * string fails decoding.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json

enum class RpcSceneCapability {
    @Json(name = "None")
    NONE,
    @Json(name = "SupportsFeedback")
    SUPPORTS_FEEDBACK,
    @Json(name = "Editable")
    EDITABLE,
    @Json(name = "Deletable")
    DELETABLE,
    @Json(name = "AllOn")
    ALL_ON,
    @Json(name = "AllOff")
    ALL_OFF,
}
