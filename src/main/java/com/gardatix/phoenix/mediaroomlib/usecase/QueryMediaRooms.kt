/*
 * Exposes the media room list from a MediaRoomSource as a query use case, passing its Flowable
 * through unchanged with no filtering or caching.
 */
package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomSource
import io.reactivex.Flowable

class QueryMediaRooms(private val source: MediaRoomSource) : QueryUseCase<List<MediaRoom>> {

    override operator fun invoke(): Flowable<List<MediaRoom>> {
        return source.mediaRooms()
    }
}
