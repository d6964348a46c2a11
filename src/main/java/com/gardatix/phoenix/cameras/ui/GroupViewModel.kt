/*
 * Header item naming a group; isSelected stays null unless a selection state is given.
 */
package com.gardatix.phoenix.cameras.ui

data class GroupViewModel(
    override val id: Int,
    val group: String,
    val isSelected: Boolean? = null
) : CameraListViewModel(id)
