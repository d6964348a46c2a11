/*
 * Turns the lock-type doors of a room into one status. The result is NoDevices when the room has
 * no locks or any lock cannot show a status. Otherwise it is the status messages that
 * queryLocksStatus builds for all of them. Consecutive equal results are dropped.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState
import com.gardatix.phoenix.doorslib.usecase.DoorStatus
import com.gardatix.phoenix.doorslib.usecase.QueryDoorTypeWithState
import com.gardatix.phoenix.doorslib.usecase.QueryDoorWithStateParams
import com.gardatix.phoenix.doorslib.usecase.QueryLocksStatus
import com.gardatix.phoenix.roomscompositelib.model.SubsystemStatus

import io.reactivex.Flowable

class QueryLockRoomStatus(
    private val queryDoorTypeWithState: QueryDoorTypeWithState,
    private val queryLocksStatus: QueryLocksStatus
) : QueryUseCaseWithParam<Int, SubsystemStatus> {

    override operator fun invoke(param: Int): Flowable<SubsystemStatus> {
        return queryDoorTypeWithState(
            QueryDoorWithStateParams(
                type = DoorType.LOCK,
                roomId = param
            )
        )
            .map { doorsWithState ->
                // A status is shown only when every lock in the room can report one
                if (doorsWithState.isEmpty() || !doorsWithState.all { it.door.canShowStatus() }) {
                    // A room whose only lock cannot show a status reports the same NoDevices as a
                    // room without locks.
                    SubsystemStatus.NoDevices
                } else {
                    SubsystemStatus.WithDoorStatus(doorsWithState.getDoorStatus())
                }
            }
            .distinctUntilChanged()
    }

    /**
     * Passes the whole list to queryLocksStatus in one call instead of building messages door by
     * door.
     */
    private fun List<DoorWithState>.getDoorStatus(): List<DoorStatus> = queryLocksStatus.getStatusMessages(this)

}
