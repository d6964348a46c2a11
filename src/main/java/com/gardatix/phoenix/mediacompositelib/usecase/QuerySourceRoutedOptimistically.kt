/*
 * Gives the active source list for a media target, using the optimistically published routed
 * source first and a fallback list after a quiet period. Each routed source id from
 * SourceRoutedPublisher is wrapped in a one-item list. That list is merged with a timer branch
 * that emits whatever fallbackActiveSources returns. distinctUntilChanged drops a list equal to
 * the one just emitted.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.publisher.SourceRoutedPublisher
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Seconds to wait after the latest routed value before the fallback sources are used.
 */
private const val SOURCE_ROUTED_TIMEOUT = 10L

class QuerySourceRoutedOptimistically(
    private val sourceRoutedPublisher: SourceRoutedPublisher
) : QueryUseCaseWithParam<QuerySourceRoutedOptimistically.Params, List<Int>> {

    override operator fun invoke(param: Params): Flowable<List<Int>> =
        sourceRoutedPublisher.querySourceRouted(param.mediaId, param.mediaType)
            .map { listOf(it) }
            .shareReplayLatest()
            .let { sourceRoutedFlowable ->
                sourceRoutedFlowable
                    .mergeWith(
                        // Each routed value restarts a timer; when it fires, the fallback active sources are emitted
                        sourceRoutedFlowable
                            .switchMapSingle {
                                // switchMapSingle drops a pending timer when a new routed value
                                // arrives, so only the latest value can lead to a fallback. For
                                // example, routed values at 0s and 4s give a single fallback at
                                // 14s.
                                Single.timer(SOURCE_ROUTED_TIMEOUT, TimeUnit.SECONDS)
                                    .flatMap { param.fallbackActiveSources }
                            }
                    )
                    .distinctUntilChanged()
            }

    class Params(
        val mediaId: MediaId,
        val mediaType: MediaType,
        val fallbackActiveSources: Single<List<Int>>
    )
}
