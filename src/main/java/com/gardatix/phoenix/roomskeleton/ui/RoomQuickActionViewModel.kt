/*
 * Holds one quick action's display data and active state, passing quickActionId to the
 * DiffUtilViewModel base as its constructor argument.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class RoomQuickActionViewModel(
        val quickActionId: Int,
        val quickActionName: String,
        val quickActionIcon: Int,
        val isActive: Boolean,
        val quickActionRoomName: String? = null
) : DiffUtilViewModel(quickActionId)
