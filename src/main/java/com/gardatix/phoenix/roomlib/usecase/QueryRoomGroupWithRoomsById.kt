/*
 * Finds one group by id in the stream of groups with their rooms.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms

import io.reactivex.Flowable

class QueryRoomGroupWithRoomsById(private val queryRoomGroupsWithRooms: QueryRoomGroupsWithRooms) :
    QueryUseCaseWithParam<Int, RoomGroupWithRooms?> {

    override fun invoke(roomGroupId: Int): Flowable<RoomGroupWithRooms?> =
        queryRoomGroupsWithRooms().map { groups -> groups.firstOrNull { it.id == roomGroupId } }

}
