package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import io.reactivex.Flowable

/**
 * Query that returns a [RoomGroupWithRooms] representing the rooms in the "All Rooms" group.
 */
class QueryAllRoomGroupWithRooms(
    private val roomsTranslations: RoomsTranslations,
    private val queryRooms: QueryRooms
) : QueryUseCase<RoomGroupWithRooms> {

    /**
     * Builds a new group on every emission of queryRooms; id -1 matches the "All rooms" entry that
     * QueryAllRoomGroups puts first.
     */
    override operator fun invoke(): Flowable<RoomGroupWithRooms> {
        return queryRooms().map { RoomGroupWithRooms(
            -1, // id of the "All rooms" group
            it, // all rooms are included here
            roomsTranslations.allRooms())
        }
    }
}
