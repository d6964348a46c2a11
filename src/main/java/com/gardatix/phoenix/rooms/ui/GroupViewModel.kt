/*
 * Row model for a group heading, keyed by id, with optional selection state.
 */
package com.gardatix.phoenix.rooms.ui

data class GroupViewModel(
    override val id: Int,
    val group: String?,
    val isSelected: Boolean? = null
) : RoomsListViewModel(id = id)
