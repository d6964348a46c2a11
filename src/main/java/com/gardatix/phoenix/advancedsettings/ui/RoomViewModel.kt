package com.gardatix.phoenix.advancedsettings.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

/**
 * View model to represent the roomTitle (used for display) and isRoomVisible (whether the room is visible)
 */
data class RoomViewModel(override val id: Int,
                         val roomTitle: String,
                         val isRoomVisible: Boolean = true) : DiffUtilViewModel(id)
