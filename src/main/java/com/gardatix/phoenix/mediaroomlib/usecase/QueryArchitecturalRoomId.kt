package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom

import io.reactivex.Flowable

class QueryArchitecturalRoomId(private val queryMediaRooms: QueryMediaRooms) : QueryUseCaseWithParam<Int, Int> {

    /**
     * Matches the media room id and emits that room's architectural roomId. An unknown room yields
     * MediaRoom.EMPTY's roomId, not an error.
     */
    override operator fun invoke(roomId: Int): Flowable<Int> = queryMediaRooms()
            .map { rooms -> rooms.firstOrNull { it.id == roomId } ?: MediaRoom.EMPTY }
            .map(MediaRoom::roomId)
            .distinctUntilChanged()
}
