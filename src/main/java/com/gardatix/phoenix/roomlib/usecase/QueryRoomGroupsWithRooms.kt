/*
 * Pairs each room group with the rooms whose ids it lists, then sorts the groups by name. The
 * result is recomputed whenever the groups or the rooms change. The combined stream is built once
 * and kept in a field that every invoke returns.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryRoomGroupsWithRooms(
    queryPyngRoomGroups: QueryPyngRoomGroups,
    queryRooms: QueryRooms
) : QueryUseCase<List<RoomGroupWithRooms>> {
    private val comparator = NaturalStringComparator<RoomGroupWithRooms> { it.name }
    private val groupsWithRooms = Flowable.combineLatest(
        queryPyngRoomGroups(),
        queryRooms(),
        BiFunction(::toRoomGroupsWithRooms)
    )
        .shareReplayLatest()

    override fun invoke(): Flowable<List<RoomGroupWithRooms>> = groupsWithRooms

    private fun toRoomGroupsWithRooms(
        groups: List<RoomGroup>,
        rooms: List<Room>
    ): List<RoomGroupWithRooms> = groups.map { group ->
        RoomGroupWithRooms(
            group.id,
            rooms.filter { room -> group.roomIdsInGroup.contains(room.id) },
            group.name
        )
    }.sortedWith(comparator)

}
