/*
 * Declares a callable action taking a room id and image key.
 */
package com.gardatix.phoenix.roomskeleton.ui

interface RoomMoreAction {
    operator fun invoke(roomId: Int, imageKey: String)
}
