/*
 * Two-state status for a room tile: ONLINE or OFFLINE.
 */
package com.gardatix.phoenix.roomskeleton.model

enum class RoomTileStatus {
    ONLINE, OFFLINE
}
