/*
 * Looks up a room in every emitted room list, taking the first match. distinctUntilChanged then
 * emits only when the resulting id differs, so list updates that leave that room's id unchanged
 * produce no new value.
 */
package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom

import io.reactivex.Flowable

class QueryMediaRoomId(private val queryMediaRooms: QueryMediaRooms) : QueryUseCaseWithParam<Int, Int> {

    /**
     * Matches on roomId, emits id, and falls back to MediaRoom.EMPTY.id.
     */
    override operator fun invoke(param: Int): Flowable<Int> = queryMediaRooms()
            .map { rooms -> (rooms.firstOrNull { it.roomId == param })?.id ?: MediaRoom.EMPTY.id }
            .distinctUntilChanged()
}
