/*
 * Immutable row model for one door in the doors list, carrying its name, operational state,
 * capabilities and status flags; the adapter reads doorId as the stable item id.
 */
package com.gardatix.phoenix.doors.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.doorslib.model.DoorCapability
import com.gardatix.phoenix.doorslib.model.DoorOperationalState
import com.gardatix.phoenix.doorslib.model.DoorType

/**
 * doorId is passed to DiffUtilViewModel as the key, while data-class equality compares all ten
 * fields.
 */
data class DoorViewModel(val doorId: Int,
                         val doorName: String,
                         val state: DoorOperationalState,
                         val capabilities: List<DoorCapability>,
                         val isBatteryLow: Boolean,
                         val isOffline: Boolean,
                         val doorType: DoorType,
                         val isJammed: Boolean,
                         val isManuallyStopped: Boolean,
                         val objectInPath: Boolean) : DiffUtilViewModel(doorId)
