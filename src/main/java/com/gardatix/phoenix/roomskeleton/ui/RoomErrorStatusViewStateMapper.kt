/*
 * Maps each room error status to a view-state update that copies its offline and low-battery flags
 * when applied to a state.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.roomscompositelib.usecase.QueryRoomErrorStatus

import io.reactivex.functions.Function

internal object RoomErrorStatusViewStateMapper :
    Function<QueryRoomErrorStatus.RoomErrorStatus, (RoomViewState) -> Unit> {
    override fun apply(errorStatus: QueryRoomErrorStatus.RoomErrorStatus): (RoomViewState) -> Unit {
        return RoomErrorStatusViewStateUpdate(errorStatus)
    }

}
