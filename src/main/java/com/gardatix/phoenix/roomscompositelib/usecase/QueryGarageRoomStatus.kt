/*
 * Reports the garage-door status of a room. It queries doors of type GARAGE_DOOR for the room id
 * and maps each door list to a status built from the garage status messages. Consecutive equal
 * statuses are suppressed.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState
import com.gardatix.phoenix.doorslib.usecase.DoorStatus
import com.gardatix.phoenix.doorslib.usecase.QueryDoorTypeWithState
import com.gardatix.phoenix.doorslib.usecase.QueryDoorWithStateParams
import com.gardatix.phoenix.doorslib.usecase.QueryGarageStatus
import com.gardatix.phoenix.roomscompositelib.model.SubsystemStatus
import io.reactivex.Flowable

class QueryGarageRoomStatus(
    private val queryDoorTypeWithState: QueryDoorTypeWithState,
    val queryGarageStatus: QueryGarageStatus
) : QueryUseCaseWithParam<Int, SubsystemStatus> {

    @JvmName("invokeWithAny") fun invoke(param: Any): Flowable<*> = invoke((param as Number).toInt())

    override operator fun invoke(param: Int): Flowable<SubsystemStatus> = queryDoorTypeWithState(
        QueryDoorWithStateParams(DoorType.GARAGE_DOOR, param)
    ).map {
        when {
            // The status is shown only if the list is non-empty and every door can show it. A
            // single door that cannot turns the whole room into NoDevices.
            it.isNotEmpty() && it.all { door -> door.door.canShowStatus() } ->
                SubsystemStatus.WithDoorStatus(getDoorStatus(it))
            else -> SubsystemStatus.NoDevices
        }
    }.distinctUntilChanged()

    private fun getDoorStatus(doorsWithState: List<DoorWithState>): List<DoorStatus> =
        queryGarageStatus.getStatusMessages(doorsWithState)
}
