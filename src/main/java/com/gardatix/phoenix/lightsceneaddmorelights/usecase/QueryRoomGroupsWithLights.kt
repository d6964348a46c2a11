/*
 * Pairs each room group with the rooms whose ids it lists and emits the groups sorted by name with
 * a natural-order comparator. combineLatest waits until both sources have emitted once. After
 * that, each new emission from either source rebuilds the whole list from the latest values of
 * both.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.lightsceneaddmorelights.model.RoomGroupWithLights
import com.gardatix.phoenix.lightsceneaddmorelights.model.RoomWithLights
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.usecase.QueryPyngRoomGroups
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryRoomGroupsWithLights constructor(
    private val queryPyngRoomGroups: QueryPyngRoomGroups,
    private val queryRoomsWithLights: QueryRoomsWithLights
) : QueryUseCase<List<RoomGroupWithLights>> {
    private val comparator = NaturalStringComparator<RoomGroupWithLights>(RoomGroupWithLights::name)

    override fun invoke(): Flowable<List<RoomGroupWithLights>> {
        return Flowable.combineLatest(
            queryPyngRoomGroups(),
            queryRoomsWithLights(),
            BiFunction<List<RoomGroup>, List<RoomWithLights>, List<RoomGroupWithLights>> { roomGroups, rooms ->
                roomGroups.toRoomGroupsWithRooms(rooms)
            })
    }

    private fun List<RoomGroup>.toRoomGroupsWithRooms(rooms: List<RoomWithLights>): List<RoomGroupWithLights> =
        map { roomGroup ->
            val id = roomGroup.id
            // A room listed by no group is dropped, and a room listed by several groups appears in
            // each of them. A listed id with no matching room is skipped without error.
            val roomsInGroup = rooms.filter { room -> roomGroup.roomIdsInGroup.contains(room.id) }
            val name = roomGroup.name

            RoomGroupWithLights(id, roomsInGroup, name)
        }.sortedWith(comparator)
}
