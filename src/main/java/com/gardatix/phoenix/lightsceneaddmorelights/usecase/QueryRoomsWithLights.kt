/*
 * Builds a one-shot snapshot of rooms, each flagged by whether it has any light loads. It takes
 * only the first room list and then only the first load list per room. Later updates from either
 * source are ignored. flatMapSingle runs the per-room queries concurrently, so list order follows
 * completion order rather than room order.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.lightsceneaddmorelights.model.RoomWithLights
import com.gardatix.phoenix.lightslib.model.LightLoadWithState
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoadsWithState
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import io.reactivex.Flowable
import io.reactivex.Observable

class QueryRoomsWithLights constructor(
    private val queryRooms: QueryRooms,
    private val queryRoomLightLoadsWithState: QueryRoomLightLoadsWithState
) : QueryUseCase<List<RoomWithLights>> {
    override fun invoke(): Flowable<List<RoomWithLights>> {
        // An empty room list yields an empty list, while a source that completes without emitting
        // fails with NoSuchElementException.
        return queryRooms()
            .firstOrError()
            .flatMapObservable { rooms ->
                Observable.fromIterable(rooms)
                    .flatMapSingle { room ->
                        queryRoomLightLoadsWithState(room.id)
                            .firstOrError()
                            .map { lightLoads -> room.toRoomWithLights(lightLoads) }
                    }
            }.toList()
            .toFlowable()
    }

    /**
     * The flag is true when the room has at least one light load, and the loads themselves are
     * discarded.
     */
    private fun Room.toRoomWithLights(lightLoads: List<LightLoadWithState>) =
        RoomWithLights(
            id,
            name,
            lightLoads.isNotEmpty()
        )
}
