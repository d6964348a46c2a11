/*
 * Filters the media room stream down to the rooms that have at least one active source id.
 */
package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import io.reactivex.Flowable

class QueryMediaRoomsWithActiveSources(
        queryMediaRooms: QueryMediaRooms
) : QueryUseCase<List<MediaRoom>> {

    /**
     * Built once at construction, so every invoke call returns this same stream;
     * distinctUntilChanged suppresses a filtered list equal to the previous one.
     */
    private val roomsWithActiveSources = queryMediaRooms()
            .map { rooms -> rooms.filter { it.activeSourceIds.isNotEmpty() } }
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke(): Flowable<List<MediaRoom>> {
        return roomsWithActiveSources
    }
}
