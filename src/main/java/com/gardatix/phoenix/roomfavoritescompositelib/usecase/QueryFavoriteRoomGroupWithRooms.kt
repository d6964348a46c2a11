/*
 * Builds the favourites group from the full room list and the favourite room ids of the active
 * home, emitting again whenever either changes. The id query follows the active home through
 * switchMap, so ids of a previous home are dropped once it changes. combineLatest waits for both
 * sources before its first emission.
 */
package com.gardatix.phoenix.roomfavoritescompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import com.gardatix.phoenix.roomlib.usecase.QueryFavoriteRoomIdsForHome
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryFavoriteRoomGroupWithRooms(
    private val roomsTranslations: RoomsTranslations,
    private val queryActiveHome: QueryActiveHome,
    private val queryFavoriteRoomIdsForHome: QueryFavoriteRoomIdsForHome,
    private val queryRooms: QueryRooms
) : QueryUseCase<RoomGroupWithRooms> {
    override fun invoke(): Flowable<RoomGroupWithRooms> = Flowable.combineLatest(
        queryRooms.invoke(),
        queryActiveHome().switchMap { queryFavoriteRoomIdsForHome.invoke(it.id) },
        BiFunction { rooms: List<Room>, favoriteRoomIds: List<Int> ->
            toFavoriteGroupWithRooms(rooms, favoriteRoomIds)
        }
    )

    private fun toFavoriteGroupWithRooms(
        rooms: List<Room>,
        favoriteRoomIds: List<Int>
    ): RoomGroupWithRooms {
        // Rooms keep the order of rooms, not of favoriteRoomIds. An id with no matching room is
        // skipped, and a repeated id adds no duplicate room. Example: rooms 1, 2 and 3 with ids
        // [3, 1, 9] give rooms 1 and 3.
        val favoriteRoomsList = rooms.filter { favoriteRoomIds.contains(it.id) }
        // The name is read from roomsTranslations again on every emission.
        val favoriteRoomsName = roomsTranslations.favoriteRooms()
        // -2 is the id of the synthetic favourites group
        return RoomGroupWithRooms(RoomGroup.ID_FAVORITE, favoriteRoomsList, favoriteRoomsName)
    }
}
