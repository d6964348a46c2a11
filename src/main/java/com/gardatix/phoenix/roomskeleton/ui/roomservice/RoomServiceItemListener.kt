/*
 * Callbacks that room service tiles report to. The navigation holder sends whole-tile clicks to
 * onTileClick along with its view model.
 */
package com.gardatix.phoenix.roomskeleton.ui.roomservice

import com.gardatix.phoenix.roomskeleton.model.RoomService

interface RoomServiceItemListener {
    fun onTileClick(roomServiceViewModel: RoomServiceViewModel)
    fun onDotsClick(service: RoomService)
}
