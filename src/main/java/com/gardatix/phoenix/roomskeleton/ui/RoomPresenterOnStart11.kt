package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.roomscompositelib.usecase.QueryRoomErrorStatus

import io.reactivex.functions.Function

internal object RoomPresenterOnStart11 :
    Function<QueryRoomErrorStatus.RoomErrorStatus, (RoomViewState) -> Unit> {
    override fun apply(errorStatus: QueryRoomErrorStatus.RoomErrorStatus): (RoomViewState) -> Unit {
        // Turns each error status into an updater that copies its two flags.
        return RoomPresenterOnStart11Lambda1(errorStatus)
    }

}
