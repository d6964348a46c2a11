/*
 * Lists the icons a security system button can carry. Each @Json name is the exact string read and
 * written, so changing one changes the wire format.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.Json

/**
 * RpcSecuritySystemButtonIcon enum
 */
enum class RpcSecuritySystemButtonIcon {
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @Json(name = "Unknown")
    UNKNOWN,

    @Json(name = "Blank")
    BLANK,

    @Json(name = "Police")
    POLICE,

    @Json(name = "Fire")
    FIRE,

    @Json(name = "Ambulance")
    AMBULANCE,

    @Json(name = "Stay")
    STAY,

    @Json(name = "Away")
    AWAY,

    @Json(name = "Up")
    UP,

    @Json(name = "Down")
    DOWN,

    @Json(name = "Left")
    LEFT,

    @Json(name = "Right")
    RIGHT,

    @Json(name = "Disarm")
    DISARM,
}
