/*
 * Picks one room's status from the stream of all room statuses. The first entry with a matching id
 * wins, RoomStatus.EMPTY is used when none matches, and repeated equal results are dropped.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

class QueryRoomStatus(
    private val queryAllRoomStatus: QueryAllRoomStatus
) : QueryUseCaseWithParam<Int, RoomStatus> {

    override operator fun invoke(roomId: Int): Flowable<RoomStatus> {
        return queryAllRoomStatus().map { list ->
            list.firstOrNull { status -> status.roomId == roomId } ?: RoomStatus.EMPTY
        }.distinctUntilChanged()
    }
}
