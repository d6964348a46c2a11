/*
 * Maps a room's video source list stream to whether that list is non-empty.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

class QueryHasVideoSources(
    private val queryRoomVideoSources: QueryRoomVideoSources
) : QueryUseCaseWithParam<Int, Boolean> {

    /**
     * distinctUntilChanged means repeated lists with the same emptiness emit nothing.
     */
    override fun invoke(param: Int): Flowable<Boolean> =
        queryRoomVideoSources(param)
            .map { videoSources -> videoSources.isNotEmpty() }
            .distinctUntilChanged()

}
