package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState

import io.reactivex.Flowable
import io.reactivex.Single

class QueryMediaEndpointCurrentSource(
    private val queryMediaEndpointWithState: QueryMediaEndpointWithState,
    private val queryMediaSource: QueryMediaSource,
    private val querySourceRoutedOptimistically: QuerySourceRoutedOptimistically
) : QueryUseCaseWithParam<QueryMediaEndpointCurrentSource.Params, AdaptedMediaSource> {

    data class Params(
        val mediaId: MediaId,
        val mediaType: MediaType,
        val endpointId: Int,
        val isOptimistic: Boolean = true
    )

    override fun invoke(param: Params): Flowable<AdaptedMediaSource> {

        // Get the object for this endpoint
        val mediaEndpoint = queryMediaEndpointWithState(param.endpointId).shareReplayLatest()

        // And determine which source it is currently routing
        val currentSourceFlowable = mediaEndpoint.map {
            it.mediaEndpointState.currentSource
        }.distinctUntilChanged()

        // If optimistic, query what the current source is if an active route was pending
        val optimisticSourceIds = querySourceRoutedOptimistically(
            param.mediaId,
            param.mediaType,
            param.isOptimistic,
            mediaEndpoint.map { listOf(it.mediaEndpointState.currentSource) }.firstOrError()
        )

        // Find the best current source, whether optimistic route or the current route
        return Flowable.merge(
            currentSourceFlowable,
            optimisticSourceIds.map {// convert Flowable<List<Int>> to Flowable<Int>
                // An empty prediction becomes -1, which is passed to queryMediaSource like any
                // real source id.
                it.firstOrNull() ?: -1
            }
        ).switchMap(queryMediaSource::invoke)
            .distinctUntilChanged()

    }

    /**
     * If the params in the request indicate the source is optimistic, this function returns predicted source ids.
     * Otherwise, then 'never' optimistic sources are returned.
     *
     */
    private fun querySourceRoutedOptimistically(
        mediaId: MediaId,
        mediaType: MediaType,
        isOptimistic: Boolean,
        activeSourceIds: Single<List<Int>>
    ): Flowable<List<Int>> {

        return if (isOptimistic) {
            querySourceRoutedOptimistically(
                QuerySourceRoutedOptimistically.Params(
                    mediaId,
                    mediaType,
                    activeSourceIds
                )
            )
        } else {
            // never() emits nothing and never completes, so the merge follows only the live route.
            Flowable.never()
        }
    }
}
