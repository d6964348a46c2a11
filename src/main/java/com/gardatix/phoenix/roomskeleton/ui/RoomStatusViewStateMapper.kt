/*
 * Maps each room status to a view-state update that, when applied, lets the held presenter resolve
 * statuses into that state.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.roomscompositelib.usecase.RoomStatus

import io.reactivex.functions.Function

internal class RoomStatusViewStateMapper (val presenter: RoomPresenter) : Function<RoomStatus, (RoomViewState) -> Unit> {
    override fun apply(roomStatus: RoomStatus): (RoomViewState) -> Unit {
        // The update gets this mapper, not the presenter, and reaches the presenter through its
        // public field.
        return RoomStatusViewStateUpdate(this, roomStatus)
    }

}
