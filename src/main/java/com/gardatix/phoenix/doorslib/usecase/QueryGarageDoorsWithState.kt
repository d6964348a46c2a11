package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState
import io.reactivex.Flowable

/**
 * Returns an observable that streams a list of [DoorWithState], filtered by GarageDoors.  Use this
 * to only return Garage Doors.
 */
class QueryGarageDoorsWithState(private val queryDoorTypeWithState: QueryDoorTypeWithState)
    : QueryUseCase<List<DoorWithState>> {

    override operator fun invoke(): Flowable<List<DoorWithState>> {
        // Builds a new stream on each call, unlike QueryDoorsWithState, which returns one stream
        // built up front.
        return queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.GARAGE_DOOR))
    }
}
