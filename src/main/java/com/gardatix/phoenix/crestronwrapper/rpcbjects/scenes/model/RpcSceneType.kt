/*
 * Enumerates the kinds of scene, each mapped to the JSON string in its Json annotation. Moshi's
 * standard enum adapter matches these strings case-sensitively and rejects any unlisted value,
 * such as lowercase lights.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json

enum class RpcSceneType {
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @Json(name = "Lights")
    LIGHTS,

    @Json(name = "Shades")
    SHADES,

    @Json(name = "Media")
    MEDIA,

    @Json(name = "Fans")
    FANS,

    @Json(name = "Pools")
    POOLS,

    @Json(name = "SecuritySystems")
    SECURITY_SYSTEMS,

    @Json(name = "Other")
    OTHER,

    @Json(name = "Audio")
    AUDIO,

    @Json(name = "Video")
    VIDEO,

    @Json(name = "AudioVideo")
    AUDIO_VIDEO,
}
