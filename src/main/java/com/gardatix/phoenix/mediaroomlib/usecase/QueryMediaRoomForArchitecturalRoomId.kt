/*
 * Same lookup as QueryMediaRoom, but matched on the roomId field instead of id. The first match
 * wins when several rooms share a roomId, and MediaRoom.EMPTY is the fallback.
 */
package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom

import io.reactivex.Flowable

class QueryMediaRoomForArchitecturalRoomId(private val queryMediaRooms: QueryMediaRooms) : QueryUseCaseWithParam<Int, MediaRoom> {

    override operator fun invoke(param: Int): Flowable<MediaRoom> = queryMediaRooms()
            .map { rooms -> rooms.firstOrNull { it.roomId == param } ?: MediaRoom.EMPTY }
            .distinctUntilChanged()
}
