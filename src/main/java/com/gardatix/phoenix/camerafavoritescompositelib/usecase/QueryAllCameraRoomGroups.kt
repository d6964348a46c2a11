package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.cameraslib.model.Camera
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import com.gardatix.phoenix.roomlib.usecase.QueryOtherRoomGroupWithRooms
import com.gardatix.phoenix.roomlib.usecase.QueryRoomGroupsWithRooms

import io.reactivex.Flowable

/**
 * Emits list of all room groups that are considered camera rooms.
 */
class QueryAllCameraRoomGroups(

    // used to translate special room groups
    private val roomsTranslations: RoomsTranslations,

    // used to query list of room groups with rooms
    private val queryRoomGroupWithRooms: QueryRoomGroupsWithRooms,

    // used to query list of favorite cameras
    private val queryFavoriteCameras: QueryFavoriteCameras,

    // used to query special rooms such as unassigned devices room
    private val queryOtherRoomGroupWithRooms: QueryOtherRoomGroupWithRooms

) : QueryUseCase<List<RoomGroup>> {

    override fun invoke(): Flowable<List<RoomGroup>> {
        // Emits only after all three sources have emitted once, then again whenever any of them
        // changes.
        return Flowable.combineLatest(
            queryRoomGroupWithRooms(),
            queryFavoriteCameras().map { favoriteCameras ->
                favoriteCameras.cameras
            },
            queryOtherRoomGroupWithRooms(),
            ::toRoomGroups
        )
    }

    private fun toRoomGroups(
        roomGroupsWithRoomsList: List<RoomGroupWithRooms>,
        favorites: List<Camera>,
        otherRoomGroup: RoomGroupWithRooms
    ): List<RoomGroup> {
        // Groups without rooms are dropped before the count below is taken.
        val roomGroups: MutableList<RoomGroup> = roomGroupsWithRoomsList
            .filter { it.hasRooms() }
            .map { roomGroupWithRooms -> toRoomGroup(roomGroupWithRooms) }
            .toMutableList()

        // store how many groups are left before adding special rooms
        val roomGroupsCount = roomGroups.size

        // add special room group with all rooms
        roomGroups.add(
            0,
            RoomGroup(
                id = -1,
                name = roomsTranslations.allRooms(),
                roomIdsInGroup = listOf()
            )
        )

        // Inserted at index 1, right after the all-rooms group. Example: favorites in rooms 5, 5,
        // 7 give roomIds [5, 7].
        if (favorites.isNotEmpty()) {
            // special room with favorite rooms
            roomGroups.add(
                1,
                RoomGroup(
                    id = -2,
                    name = roomsTranslations.favoriteRooms(),
                    // convert to a set to remove duplicates since the same room can be associated
                    // with multiple favorite cameras
                    roomIdsInGroup = favorites.map { it.roomId }.toSet().toList()
                )
            )
        }

        // The count is taken before the special groups are added, so the all-rooms and favorites
        // entries never satisfy this check.
        if (otherRoomGroup.hasRooms() && roomGroupsCount > 0) {
            // add other rooms as the last element, only when regular room groups are present
            roomGroups.add(
                RoomGroup(
                    id = -3,
                    name = roomsTranslations.otherRooms(),
                    roomIdsInGroup = otherRoomGroup.rooms.map { it -> it.id }
                )
            )
        }

        // Order: all rooms (-1), favorites (-2) if any, regular groups, then other rooms (-3) if
        // added.
        return roomGroups
    }

    /**
     * Keeps the group id and name; only the room ids are taken from its rooms.
     */
    private fun toRoomGroup(roomGroupWithRooms: RoomGroupWithRooms): RoomGroup {
        return RoomGroup(
            id = roomGroupWithRooms.id,
            name = roomGroupWithRooms.name,
            roomIdsInGroup = roomGroupWithRooms.rooms.map { room -> room.id }
        )
    }
}
