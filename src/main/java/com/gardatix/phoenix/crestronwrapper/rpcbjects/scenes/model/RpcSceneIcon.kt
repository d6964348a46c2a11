/*
 * Lists scene icon kinds, each stored in JSON under its Json string, so LIGHT_BULB is written as
 * Lightbulb.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json

enum class RpcSceneIcon {
    @Json(name = "Uninitialized")
    UNINITIALIZED,
    @Json(name = "Lightbulb") LIGHT_BULB,
    @Json(name = "Shade") SHADE,
    @Json(name = "Video") VIDEO,
    @Json(name = "AudioVideo") AUDIO_VIDEO,
    @Json(name = "Audio") AUDIO,
    @Json(name = "Custom") CUSTOM,
}
