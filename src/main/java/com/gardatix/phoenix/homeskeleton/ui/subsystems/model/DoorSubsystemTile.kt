/*
 * Holds one door tile's title, icon and click action; it starts enabled and has no progress text.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.model

import com.gardatix.phoenix.doorslib.model.DoorType

data class DoorSubsystemTile(
    val doorType: DoorType,
    val title: String,
    val icon: Int,
    val action: () -> Unit,
    val progressStatus: String? = null,
    val isEnabled: Boolean = true
)
