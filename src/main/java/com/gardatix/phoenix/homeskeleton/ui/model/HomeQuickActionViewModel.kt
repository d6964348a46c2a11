/*
 * Holds one quick action's display data; quickActionId goes to DiffUtilViewModel, and the room
 * name defaults to null.
 */
package com.gardatix.phoenix.homeskeleton.ui.model

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class HomeQuickActionViewModel constructor(
    val quickActionId: Int,
    val quickActionName: String,
    val quickActionIcon: Int,
    val isActive: Boolean,
    val quickActionRoomName: String? = null) : DiffUtilViewModel(quickActionId)
