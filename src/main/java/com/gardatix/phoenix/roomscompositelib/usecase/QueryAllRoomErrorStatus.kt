/*
 * Turns the current room list into one list holding each room's latest error status, rebuilt
 * whenever the room list changes. switchMap drops the previous rooms' subscriptions, and the
 * flowable is built once at construction.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import com.gardatix.phoenix.roomscompositelib.usecase.QueryRoomErrorStatus.RoomErrorStatus
import io.reactivex.Flowable

class QueryAllRoomErrorStatus
constructor(queryRooms: QueryRooms,
            private val queryRoomErrorStatus: QueryRoomErrorStatus) : QueryUseCase<List<RoomErrorStatus>> {

    private val roomErrorStatuses: Flowable<List<RoomErrorStatus>> =
        queryRooms()
                .switchMap { rooms ->
                    if (rooms.isEmpty()) {
                        // combineLatest over zero sources emits nothing, so an empty room list
                        // emits one empty list instead.
                        return@switchMap Flowable.just(emptyList<RoomErrorStatus>())
                    } else {
                        val list: List<Flowable<RoomErrorStatus>> = rooms.map { room ->
                            queryRoomErrorStatus(room.id)
                        }
                        // Nothing is emitted until every room's status has emitted once; after
                        // that, any room's change emits the full list again.
                        return@switchMap Flowable
                                .combineLatest(list) { result ->
                                    val numberOfErrors = result.map { it as? RoomErrorStatus }
                                            .filterNotNull()
                                    return@combineLatest numberOfErrors
                                }
                    }
                }
                .distinctUntilChanged()
                .shareReplayLatest()

    override fun invoke() = roomErrorStatuses
}
