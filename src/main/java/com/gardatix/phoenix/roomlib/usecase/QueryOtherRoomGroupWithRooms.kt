/*
 * Builds one group that holds every room no group lists, and rebuilds it whenever either the group
 * list or the room list changes. The combined stream is created once, when the class is
 * constructed, and stored in a field, so every invoke call returns the same Flowable.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryOtherRoomGroupWithRooms(
    private val roomsTranslations: RoomsTranslations,
    queryPyngRoomGroups: QueryPyngRoomGroups,
    queryRooms: QueryRooms
) : QueryUseCase<RoomGroupWithRooms> {
    /**
     * combineLatest emits nothing until both sources have emitted once. After that, each emission
     * from either source re-runs toOtherGroupWithRooms with the latest value of the other.
     */
    private val groupsWithRooms = Flowable.combineLatest(
        queryPyngRoomGroups(),
        queryRooms(),
        BiFunction(::toOtherGroupWithRooms)
    )
        .shareReplayLatest()

    override fun invoke(): Flowable<RoomGroupWithRooms> = groupsWithRooms

    // Collects every room that is not assigned to any group into the synthetic "other" group (id -3).
    private fun toOtherGroupWithRooms(groups: List<RoomGroup>, rooms: List<Room>): RoomGroupWithRooms {
        // The set makes each check in the filter below quick, and a room id listed by two groups
        // counts once. Example: groups listing [1,2] and [2,5], with rooms 1 to 6, leave rooms 3,
        // 4 and 6.
        val addedRooms = groups.flatMap { it.roomIdsInGroup }.toSet()
        val otherRooms = rooms.filter { !addedRooms.contains(it.id) }
        return RoomGroupWithRooms(RoomGroup.ID_OTHER, otherRooms, roomsTranslations.otherRooms())
    }

}
