/*
 * Builds the ordered room group list for a home from three streams: regular groups with their
 * rooms, the home's favorite room ids and the "other rooms" group. On each combined emission the
 * list is rebuilt as "All rooms" with no room ids, then "Favorite rooms" if any exist, then the
 * non-empty regular groups, and finally "Other rooms" when it has rooms and a regular group
 * survived.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryAllRoomGroups(private val roomsTranslations: RoomsTranslations,
                         private val queryRoomGroupsWithRooms: QueryRoomGroupsWithRooms,
                         private val favoriteRoomIdsForHome: QueryFavoriteRoomIdsForHome,
                         private val queryOtherRoomGroupWithRooms: QueryOtherRoomGroupWithRooms
                         ) : QueryUseCaseWithParam<Int, List<RoomGroup>> {

    override operator fun invoke(homeId: Int): Flowable<List<RoomGroup>> {
        // combineLatest emits nothing until all three sources have emitted once, then rebuilds the
        // list whenever any source emits again.
        return Flowable.combineLatest(
            queryRoomGroupsWithRooms(),
            favoriteRoomIdsForHome(homeId),
            queryOtherRoomGroupWithRooms(),
            Function3{ roomGroupsWithRoomsList, favorites, otherRoomGroup -> toRoomGroups(roomGroupsWithRoomsList, favorites, otherRoomGroup)}
        )
    }

    /**
     * Example: groups A with two rooms and B empty, favorites [5] and a non-empty other group give
     * All, Favorite rooms [5], A, Other rooms.
     */
    private fun toRoomGroups(roomGroupsWithRoomsList: List<RoomGroupWithRooms>,
                             favorites: List<Int>,
                             otherRoomGroup: RoomGroupWithRooms): List<RoomGroup> {
        val regularRoomGroupList = roomGroupsWithRoomsList
            .asSequence()
            .filter(RoomGroupWithRooms::hasRooms) // remove groups without rooms
            .map { toRoomGroup(it) }
            .toMutableList()

        // number of regular room groups, taken before the synthetic groups are added
        val regularRoomGroupCount = regularRoomGroupList.size

        // add "All rooms" as first entry
        regularRoomGroupList.add(0, RoomGroup(RoomGroup.ID_ALL, roomsTranslations.allRooms(), emptyList()))

        // Add "Favorite rooms" as  2nd entry.
        if (favorites.isNotEmpty()) {
            // Index 1 is valid because "All rooms" was just put at index 0, so favorites always
            // come right after it.
            regularRoomGroupList.add(
                1, RoomGroup(RoomGroup.ID_FAVORITE, roomsTranslations.favoriteRooms(), favorites)
            )
        }

        // Add "Other rooms" as last entry.
        if (otherRoomGroup.hasRooms() && regularRoomGroupCount > 0) {
            // "Other rooms" is only shown when there are regular room groups
            regularRoomGroupList.add(
                RoomGroup(RoomGroup.ID_OTHER,
                    roomsTranslations.otherRooms(),
                    otherRoomGroup.rooms.map { it.id })
            )
        }

        return regularRoomGroupList
    }

    /**
     * Keeps the group's id and name and reduces its rooms to their ids in the same order.
     */
    private fun toRoomGroup(roomGroupWithRooms: RoomGroupWithRooms): RoomGroup {
        return RoomGroup(
            roomGroupWithRooms.id,
            roomGroupWithRooms.name,
            roomGroupWithRooms.rooms.map { it.id })
    }
}
