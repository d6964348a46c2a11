/*
 * Builds a live list of display details for a room. It watches the room's video endpoint ids and
 * follows each endpoint's state, then the media source that state currently points at, merging
 * both into one MediaMultipleDisplayInfo. The per-endpoint streams are combined into one list,
 * endpoints without source ids are removed, and a list equal to the previous one is suppressed.
 */
package com.gardatix.phoenix.multipledisplays.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.MediaEndpointWithState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPowerState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryVideoEndpointIdsForRoom

import io.reactivex.Flowable

class QueryMediaMultipleDisplays(private val queryVideoEndpointIdsForRoom: QueryVideoEndpointIdsForRoom,
                                 private val queryMediaEndpointWithState: QueryMediaEndpointWithState,
                                 private val queryMediaSource: QueryMediaSource) : QueryUseCaseWithParam<Int, List<MediaMultipleDisplayInfo>> {
    override operator fun invoke(roomId: Int): Flowable<List<MediaMultipleDisplayInfo>> {
        // switchMap drops the per-endpoint streams built for the previous id list whenever the
        // room's endpoints change. An empty id list emits an empty result directly, since
        // combineLatest over no sources would complete without emitting.
        return queryVideoEndpointIdsForRoom(roomId)
            .switchMap { endpoints -> (
                    if (endpoints.isEmpty())
                        Flowable.just(emptyList())
                    else {
                        // The inner switchMap re-queries the source each time the endpoint state
                        // changes, so a lookup for an outdated currentSource is cancelled.
                        val mediaSources = endpoints.map { endpointId ->
                            queryMediaEndpointWithState(endpointId).switchMap { endpointWithState ->
                                queryMediaSource(endpointWithState.mediaEndpointState.currentSource).map { mediaSource ->
                                    endpointWithState.toMultipleDisplayList(mediaSource)
                                }
                            }
                        }
                        // Emits only after every endpoint has produced a value, then again on each
                        // later change; filterIsInstance turns the untyped combined array back
                        // into a typed list.
                        Flowable.combineLatest(mediaSources) { it.filterIsInstance<MediaMultipleDisplayInfo>() }
                    }
                    )
            }
            .map(::filterDisplayWithNonEmptySources)
            .distinctUntilChanged()
    }

    private fun MediaEndpointWithState.toMultipleDisplayList(mediaSource: AdaptedMediaSource): MediaMultipleDisplayInfo =
        MediaMultipleDisplayInfo(
            id = mediaEndpoint.id,
            displayName = mediaEndpoint.name,
            displaySource = mediaSource.name,
            sourceIconId = mediaSource.iconId,
            sourceIconKey = mediaSource.iconKey.orEmpty(),
            isPlaying = mediaEndpointState.isAudioActive,
            isPoweredOn = mediaEndpointState.powerState == MediaPowerState.ON,
            currentSourceId = mediaEndpointState.currentSource,
            type = mediaEndpoint.type,
            isReady = mediaEndpointState.isReady,
            powerState = mediaEndpointState.powerState,
            index = mediaEndpoint.index,
            sourceIds = mediaEndpoint.sourceIds,
            isOffline = mediaSource.deviceState.isOffline
        )

    /**
     * Runs after combining, so endpoints with no source ids still take part in combineLatest but
     * are left out of the emitted list.
     */
    private fun filterDisplayWithNonEmptySources(list: List<MediaMultipleDisplayInfo>) =
        list.filter { it.sourceIds.isNotEmpty() }
}
