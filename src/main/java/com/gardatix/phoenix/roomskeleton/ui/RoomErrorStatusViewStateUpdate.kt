/*
 * Deferred mutation that copies the captured error status's offline and low-battery flags into the
 * view state it is invoked with, leaving other fields untouched.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.roomscompositelib.usecase.QueryRoomErrorStatus

internal class RoomErrorStatusViewStateUpdate(private val errorStatus: QueryRoomErrorStatus.RoomErrorStatus) :
    (RoomViewState) -> Unit {
    override fun invoke(roomViewState: RoomViewState) {
        roomViewState.isAnyDeviceOffline = errorStatus.isAnyDeviceOffline
        roomViewState.hasAnyDeviceLowBattery = errorStatus.hasAnyDeviceLowBattery
    }
}
