package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * Use case that takes streams of active and possible sources, and returns a flowable that
 * outputs the currently active [AdaptedMediaSource], or an empty [AdaptedMediaSource] if
 * there is no active source.
 *
 * If [Params.isOptimistic] is true, the active source ids are additionally merged with the
 * ids routed optimistically by [QuerySourceRoutedOptimistically].
 * If false, only [Params.activeSourceIds] is used, and a value is only output after both
 * [Params.activeSourceIds] and [Params.sources] have output their values.
 */
class QueryActiveSource(
    private val querySourceRoutedOptimistically: QuerySourceRoutedOptimistically
) : QueryUseCaseWithParam<QueryActiveSource.Params, AdaptedMediaSource> {
    class Params(
            val mediaId: MediaId,
            val mediaType: MediaType,
            val activeSourceIds: Flowable<List<Int>>,
            val sources: Flowable<List<AdaptedMediaSource>>,
            val isOptimistic: Boolean = false
    )

    /**
     * Emits nothing until both the active ids and the sources have emitted at least once, because
     * combineLatest waits for every input.
     */
    override operator fun invoke(param: Params): Flowable<AdaptedMediaSource> = param.run {
        /**
         * Shared because this stream is subscribed twice, once by the merge and once by
         * firstOrError for the optimistic query.
         */
        activeSourceIds
                .shareReplayLatest()
                .run {
                    // Consecutive equal results are dropped, so subscribers only see a change of
                    // active source.
                    Flowable.combineLatest(
                            Flowable.merge(this, querySourceRoutedOptimistically(
                                    mediaId,
                                    mediaType,
                                    isOptimistic,
                                    firstOrError())
                            ),
                            sources,
                            BiFunction<List<Int>, List<AdaptedMediaSource>, AdaptedMediaSource> { activeSourceIds, sources -> toActiveSource(activeSourceIds, sources) })
                            .distinctUntilChanged()
                }
    }

    private fun querySourceRoutedOptimistically(
            mediaId: MediaId,
            mediaType: MediaType,
            isOptimistic: Boolean,
            activeSourceIds: Single<List<Int>>
    ): Flowable<List<Int>> = if (isOptimistic) {
        // Given only the first active id list; it fails if the active ids complete without
        // emitting.
        querySourceRoutedOptimistically(QuerySourceRoutedOptimistically.Params(
                mediaId = mediaId,
                mediaType = mediaType,
                fallbackActiveSources = activeSourceIds))
    } else {
        // Never emits or completes, so the merge outputs only the real active ids.
        Flowable.never()
    }

    /**
     * Takes the first match in sources order. With active [3, 7] and source ids [7, 3], this
     * returns source 7. Returns EMPTY when either list is empty or nothing matches.
     */
    private fun toActiveSource(activeSourceIds: List<Int>, sources: List<AdaptedMediaSource>): AdaptedMediaSource =
            sources.firstOrNull { source -> activeSourceIds.contains(source.id) } ?: AdaptedMediaSource.EMPTY
}
