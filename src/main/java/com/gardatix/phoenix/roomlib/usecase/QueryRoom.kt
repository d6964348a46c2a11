/*
 * Streams a single room, picked by id from the sorted room list each time that list emits.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.roomlib.model.Room

import io.reactivex.Flowable

@Mockable
open class QueryRoom(private val queryRooms: QueryRooms) : QueryUseCaseWithParam<Int, Room> {

    override fun invoke(param: Int): Flowable<Room> =
        queryRooms().map { rooms -> rooms.firstOrNull { it.id == param } ?: Room.EMPTY }

}
