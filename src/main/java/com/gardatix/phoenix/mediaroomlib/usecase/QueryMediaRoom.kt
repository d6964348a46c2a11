/*
 * Emits the room whose id matches the parameter, or MediaRoom.EMPTY when none does.
 * distinctUntilChanged drops repeats of an equal room.
 */
package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom

import io.reactivex.Flowable

class QueryMediaRoom(private val queryMediaRooms: QueryMediaRooms) : QueryUseCaseWithParam<Int, MediaRoom> {

    override operator fun invoke(param: Int): Flowable<MediaRoom> = queryMediaRooms()
        .map { rooms -> rooms.firstOrNull { it.id == param } ?: MediaRoom.EMPTY }
        .distinctUntilChanged()
}
