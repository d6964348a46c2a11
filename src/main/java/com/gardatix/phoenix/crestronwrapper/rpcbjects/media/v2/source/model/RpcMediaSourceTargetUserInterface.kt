/*
 * Lists the kinds of user interface a media source can target, and each @Json name maps a constant
 * to its PascalCase JSON text, such as "BluRay" or "AppleTv".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json

enum class RpcMediaSourceTargetUserInterface {

    @Json(name = "Unknown")
    UNKNOWN,

    @Json(name = "BluRay")
    BLU_RAY,

    @Json(name = "CableBox")
    CABLE_BOX,

    @Json(name = "Dvr")
    DVR,

    @Json(name = "MediaPlayer")
    MEDIA_PLAYER,

    @Json(name = "MediaServer")
    MEDIA_SERVER,

    @Json(name = "AppleTv")
    APPLE_TV,

    @Json(name = "Roku")
    ROKU,

    @Json(name = "Tivo")
    TIVO,

    @Json(name = "Custom")
    CUSTOM

}
