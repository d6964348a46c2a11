/*
 * Describes a room subsystem's state as one of a closed set of cases, each fixing three flags:
 * NoDevices sets isEmpty, AllDevicesOffline sets isAllOffline, AllDevicesOff sets isAllOff, and
 * the rest leave all three false.
 */
package com.gardatix.phoenix.roomscompositelib.model

import com.gardatix.phoenix.doorslib.usecase.DoorStatus

sealed class SubsystemStatus(
    val isEmpty: Boolean,
    val isAllOffline: Boolean,
    val isAllOff: Boolean,
    open val status: String? = null
) {
    object Unknown : SubsystemStatus(false, false, false)
    object NoDevices : SubsystemStatus(true, false, false)
    object AllDevicesOffline : SubsystemStatus(false, true, false)
    object AllDevicesOff : SubsystemStatus(false, false, true)
    /**
     * This is the only case that sets status; every other case leaves it null.
     */
    data class WithStatus(override val status: String) : SubsystemStatus(false, false, false, status)
    data class WithDoorStatus(val doorStatus: List<DoorStatus>) : SubsystemStatus(false, false, false)
}
