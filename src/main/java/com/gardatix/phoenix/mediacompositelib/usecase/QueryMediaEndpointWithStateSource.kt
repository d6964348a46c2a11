/*
 * Combines an endpoint and its state with the adapted media source that the state's currentSource
 * points to. The endpoint stream drives the work: each endpoint emission chooses which source
 * stream is followed. Each source emission then yields a new combined value.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpointState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState

import io.reactivex.Flowable

class QueryMediaEndpointWithStateSource(
        val queryMediaEndpointWithState: QueryMediaEndpointWithState,
        val queryMediaSource: QueryMediaSource
) : QueryUseCaseWithParam<Int, QueryMediaEndpointWithStateSource.MediaEndpointWithStateSource> {

    /**
     * switchMap drops the old source subscription on every new endpoint emission, so values from a
     * previous currentSource stop once the source changes. Between endpoint updates, the source
     * stream alone can re-emit.
     */
    override operator fun invoke(endpointId: Int): Flowable<MediaEndpointWithStateSource> = queryMediaEndpointWithState(endpointId)
            .switchMap { mediaEndpoint ->
                queryMediaSource(mediaEndpoint.mediaEndpointState.currentSource)
                        .map { adaptedSource -> MediaEndpointWithStateSource(mediaEndpoint.mediaEndpoint,
                                mediaEndpoint.mediaEndpointState,
                                adaptedSource) }
            }

    data class MediaEndpointWithStateSource(val mediaEndpoint: MediaEndpoint,
                                            val mediaSourceState: MediaEndpointState,
                                            val adaptedMediaSource: AdaptedMediaSource)
}
