/*
 * Picks the source with a given id, paired with its state, from the list that
 * QueryMediaSourcesWithState produces.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSourceWithState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState
import io.reactivex.Flowable

class QueryMediaSourceWithStateForId(
    private val queryMediaSourcesWithState: QueryMediaSourcesWithState
) : QueryUseCaseWithParam<Int, MediaSourceWithState> {

    /**
     * Each list emission gives one result. If the id is missing, a pair of MediaSource.EMPTY and
     * MediaSourceState.EMPTY is emitted instead. The id is missing when the source is absent or
     * has no state entry upstream. Repeats are not filtered here.
     */
    override fun invoke(param: Int): Flowable<MediaSourceWithState> =
        queryMediaSourcesWithState().map { sources ->
            sources.find { source -> source.mediaSource.id == param }
                ?: MediaSourceWithState(MediaSource.EMPTY, MediaSourceState.EMPTY)
        }
}
