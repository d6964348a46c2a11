/*
 * Deferred mutation that passes the view state and the captured room status to the presenter's
 * resolveStatuses, reached through the mapper that built it.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.roomscompositelib.usecase.RoomStatus

internal class RoomStatusViewStateUpdate(
    private val onStart: RoomStatusViewStateMapper,
    private val roomStatus: RoomStatus
) : (RoomViewState) -> Unit {
    override fun invoke(roomViewState: RoomViewState) {
        onStart.presenter.resolveStatuses(roomViewState, roomStatus)
    }
}
