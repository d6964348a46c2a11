/*
 * Streams the adapted media sources belonging to one media group, re-emitting whenever the group's
 * ids or the source list change.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSources
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * Reads MediaSources, combines them with the passed MediaGroup and emits the ones that belongs to the group.
 */
class QueryGroupMediaSources(
    private val queryMediaGroup: QueryMediaGroup,
    private val queryMediaSources: QueryMediaSources
) : QueryUseCaseWithParam<Int, List<AdaptedMediaSource>> {

    override fun invoke(param: Int): Flowable<List<AdaptedMediaSource>> {
        // Union of the three id lists as a set, so ids listed twice are looked up once; unchanged
        // sets are then skipped.
        val mediaGroupIds = queryMediaGroup(param)
            .map { with(it) { sourceIds + problemSourceIds + activeSourceIds }.toSet() }
            .distinctUntilChanged()
        val mediaSources = queryMediaSources().map { it.associateBy(AdaptedMediaSource::id) }

        // Emits only once both streams have emitted.
        return Flowable.combineLatest(mediaGroupIds, mediaSources, BiFunction { mgIds, msMap -> filterSources(mgIds, msMap) })
            .distinctUntilChanged()
    }

    /**
     * Ids without a matching source are dropped: ids {1,2,3} with sources for 1 and 3 yield two
     * items.
     */
    private fun filterSources(sourceIds: Set<Int>, sources: Map<Int, AdaptedMediaSource>) =
        sourceIds.mapNotNull { sources[it] }
}
