/*
 * Maps a room id to the first media group whose roomIds include it, recomputed on each group-list
 * emission.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroups

import io.reactivex.Flowable

class QueryMediaGroupForRoom(private val queryMediaGroups: QueryMediaGroups) : QueryUseCaseWithParam<Int, MediaGroup> {
    /**
     * Falls back to MediaGroup.EMPTY when no group lists the room, and skips results equal to the
     * previous one.
     */
    override operator fun invoke(param: Int): Flowable<MediaGroup> = queryMediaGroups()
            .map { it.firstOrNull { it.roomIds.contains(param) } ?: MediaGroup.EMPTY }
            .distinctUntilChanged()
}
