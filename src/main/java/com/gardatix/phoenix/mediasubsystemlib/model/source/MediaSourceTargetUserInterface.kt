/*
 * Enumerates the kinds of user interface a media source can target, from UNKNOWN through CUSTOM.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

enum class MediaSourceTargetUserInterface {
    UNKNOWN,
    BLU_RAY,
    CABLE_BOX,
    DVR,
    MEDIA_PLAYER,
    MEDIA_SERVER,
    APPLE_TV,
    ROKU,
    TIVO,
    CUSTOM
}
