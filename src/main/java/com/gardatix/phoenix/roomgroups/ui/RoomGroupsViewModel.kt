/*
 * Holds one row of the group list: id, display name, and whether it is selected.
 */
package com.gardatix.phoenix.roomgroups.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class RoomGroupsViewModel(
    override val id: Int,
    val groupName: String,
    val isSelected: Boolean
) : DiffUtilViewModel()
