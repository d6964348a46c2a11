/*
 * Emits the rooms that belong to a given room group and are also favorites of the active home. The
 * favorite ids follow the active home through switchMap. They are then combined with the room
 * groups and the room list, so a fresh filtered list is computed whenever any of the three sources
 * emits.
 */
package com.gardatix.phoenix.roomfavoritescompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import com.gardatix.phoenix.roomlib.usecase.QueryFavoriteRoomIdsForHome
import com.gardatix.phoenix.roomlib.usecase.QueryPyngRoomGroups
import com.gardatix.phoenix.roomlib.usecase.QueryRooms

import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryFavoritesForRoomGroup(
        private val roomsTranslations: RoomsTranslations,
        private val queryActiveHome: QueryActiveHome,
        private val queryFavoriteRoomIdsForHome: QueryFavoriteRoomIdsForHome,
        private val queryPyngRoomGroups: QueryPyngRoomGroups,
        private val queryRooms: QueryRooms
) : QueryUseCaseWithParam<Int, List<Room>> {

    override fun invoke(roomGroupId: Int): Flowable<List<Room>> {
        // combineLatest emits nothing until all three sources have emitted at least once. When the
        // active home changes, switchMap drops the previous home's favorites stream.
        return Flowable.combineLatest(
                queryActiveHome.invoke().switchMap { queryFavoriteRoomIdsForHome.invoke(it.id) },
                queryPyngRoomGroups.invoke(),
                queryRooms.invoke(),
                Function3<List<Int>, List<RoomGroup>, List<Room>, List<Room>> { favoriteRoomIds, roomGroups, rooms ->
                    toFavorites(favoriteRoomIds, roomGroups, rooms, roomGroupId)
                }
        )
    }

    private fun toFavorites(favoriteRoomIds: List<Int>, roomGroups: List<RoomGroup>, rooms: List<Room>, roomGroupId: Int): List<Room> {
        // An id with no matching group falls back to RoomGroup.empty, labelled with the all-rooms
        // translation, so the result then depends on that group's roomIdsInGroup.
        val roomGroup = roomGroups.firstOrNull { it.id == roomGroupId }
                ?: RoomGroup.empty(roomsTranslations.allRooms())
        // Keeps the order of the room list. For example, with group ids [1,2,3], favorites [2,3,5]
        // and rooms 1 to 4, the result is rooms 2 and 3.
        return rooms
                .filter { roomGroup.roomIdsInGroup.contains(it.id) }
                .filter { favoriteRoomIds.contains(it.id) }
    }
}
