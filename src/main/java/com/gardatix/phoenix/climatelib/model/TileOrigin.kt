/*
 * Lists two tile origins, HOME and ROOM, with no other data.
 */
package com.gardatix.phoenix.climatelib.model

enum class TileOrigin {
    HOME,
    ROOM
}
