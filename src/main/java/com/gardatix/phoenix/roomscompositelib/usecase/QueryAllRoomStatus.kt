/*
 * Builds, once at construction, a flowable of every current room's aggregated status,
 * resubscribing to per-room statuses whenever the room list changes and suppressing a list equal
 * to the previous one.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import io.reactivex.Flowable

class QueryAllRoomStatus
constructor(queryRooms: QueryRooms,
            private val queryAggregatingRoomStatus: QueryAggregatingRoomStatus) : QueryUseCase<List<RoomStatus>> {

    private val roomSubsystemStatuses: Flowable<List<RoomStatus>> =
        queryRooms()
                .switchMap { rooms ->
                    if (rooms.isEmpty()) {
                        return@switchMap Flowable.just(emptyList<RoomStatus>())
                    } else {
                        // One status source per room, in room-list order, so the combined list
                        // follows that order.
                        val list: List<Flowable<RoomStatus>> = rooms.map { room ->
                            queryAggregatingRoomStatus(room.id)
                        }
                        // The combiner gets an untyped array; the safe cast and filterNotNull
                        // restore the element type and drop anything else.
                        return@switchMap Flowable
                                .combineLatest(list) { result ->
                                    val numberOfErrors = result.map { it as? RoomStatus }
                                            .filterNotNull()
                                    return@combineLatest numberOfErrors
                                }
                    }
                }
                .distinctUntilChanged()
                .shareReplayLatest()

    override fun invoke() = roomSubsystemStatuses
}
