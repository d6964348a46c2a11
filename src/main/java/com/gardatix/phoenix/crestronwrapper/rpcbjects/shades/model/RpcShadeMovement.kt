/*
 * Lists the directions in which a shade can travel, from top to bottom through to closing from
 * both sides toward the center, each mapped by Moshi from its JSON string.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.squareup.moshi.Json

enum class RpcShadeMovement {
    @Json(name = "None") NONE,
    @Json(name = "TopToBottom") TOP_TO_BOTTOM,
    @Json(name = "BottomToTop") BOTTOM_TO_TOP,
    @Json(name = "LeftToRight") LEFT_TO_RIGHT,
    @Json(name = "RightToLeft") RIGHT_TO_LEFT,
    @Json(name = "LeftRightToCenter") LEFT_RIGHT_TO_CENTER,
}
