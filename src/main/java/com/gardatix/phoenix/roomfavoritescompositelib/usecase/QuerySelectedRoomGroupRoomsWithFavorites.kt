/*
 * Turns a home's selected room group into the list of groups with rooms to show. switchMap swaps
 * the source whenever the selection changes, picking one of three sentinel-id streams or a lookup
 * among the regular room groups. Each source is filtered with distinctUntilChanged, which only
 * suppresses repeats within that one source. A new selection can therefore emit a list equal to
 * the one shown before it.
 */
package com.gardatix.phoenix.roomfavoritescompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms
import com.gardatix.phoenix.roomlib.usecase.QueryRoomGroupsWithRooms
import com.gardatix.phoenix.roomlib.usecase.QuerySelectedGroup

import io.reactivex.Flowable

class QuerySelectedRoomGroupRoomsWithFavorites(
        private val querySelectedGroup: QuerySelectedGroup,
        private val queryEveryRoomGroupWithRooms: QueryEveryRoomGroupWithRooms,
        private val queryFavoriteRoomGroupWithRooms: QueryFavoriteRoomGroupWithRooms,
        private val queryRoomGroupsWithRooms: QueryRoomGroupsWithRooms,
        private val queryOtherRoomGroupWithFavorites: QueryOtherRoomGroupWithFavorites
): QueryUseCaseWithParam<Int, List<RoomGroupWithRooms>> {

    /**
     * homeId is used only to look up the selected group. The sources for each branch take no home
     * parameter.
     */
    override fun invoke(homeId: Int): Flowable<List<RoomGroupWithRooms>> {

        return querySelectedGroup
                .invoke(homeId)
                .switchMap { group ->
                    // -1: every room, -2: favorites, -3: other rooms
                    when (group.id) {
                        -1 -> queryEveryRoomGroupWithRooms.invoke()
                        -2 -> queryFavoriteRoomGroupWithRooms.invoke().map { listOf(it) }
                        -3 -> queryOtherRoomGroupWithFavorites.invoke()
                        else -> queryRoomGroupsWithRooms.invoke().map { roomGroupsWithRoom ->
                            toRoomGroupWithRooms(group, roomGroupsWithRoom)
                        }

                    }.distinctUntilChanged()
                }
    }

    /**
     * Always returns exactly one group, keeping the selected group's id and name. For example,
     * selected group 7 with no entry in the list gives group 7 with no rooms.
     */
    private fun toRoomGroupWithRooms(
            roomGroup: RoomGroup, roomGroupsWithRooms:
            List<RoomGroupWithRooms>
    ) = listOf(RoomGroupWithRooms(
            roomGroup.id,
            roomGroupsWithRooms.find { it.id == roomGroup.id }?.rooms ?: listOf(),
            roomGroup.name
    ))
}
