package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom

import io.reactivex.Flowable

class QueryArchitecturalRoomId(private val queryMediaRooms: QueryMediaRooms) : QueryUseCaseWithParam<Int, Int> {

    /**
     * Matches on roomId and emits that room's id. An unknown room yields MediaRoom.EMPTY's id, not
     * an error.
     */
    override operator fun invoke(roomId: Int): Flowable<Int> = queryMediaRooms()
            .map { rooms -> rooms.firstOrNull { it.roomId == roomId } ?: MediaRoom.EMPTY }
            .map(MediaRoom::id)
            .distinctUntilChanged()
}
