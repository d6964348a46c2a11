/*
 * Maps the preferred audio active source stream for a room or group to source ids, dropping the
 * empty source's id and repeated ids.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import io.reactivex.Flowable

class QueryPreferredAudioActiveSourceId(
    private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource
) : QueryUseCaseWithCachedParam<QueryPreferredAudioActiveSourceId.Params, Int>() {

    data class Params(val mediaId: MediaId, val isOptimistic: Boolean = false)

    override fun createQuery(param: Params): Flowable<Int> {
        /**
         * Filtering before distinctUntilChanged means a source that goes empty and returns is not
         * emitted again: sources 3, EMPTY, 3 emit only 3 once.
         */
        return queryPreferredAudioActiveSource(QueryPreferredAudioActiveSource.Params(param.mediaId, param.isOptimistic))
            .map { it.id }
            .filter { it != AdaptedMediaSource.EMPTY.id }
            .distinctUntilChanged()
    }
}
