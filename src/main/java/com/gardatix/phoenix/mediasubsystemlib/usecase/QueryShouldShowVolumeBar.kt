/*
 * Tells whether a room should show a volume bar. The answer is true when at least one of the
 * room's endpoints has a current source and active audio. The room's endpoint id list drives the
 * stream, and each new list rebuilds the set of per-endpoint streams.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpointState
import io.reactivex.Flowable

class QueryShouldShowVolumeBar(
    private val queryEndpointIdsForRoom : QueryEndpointIdsForRoom,
    private val queryMediaEndpointWithState : QueryMediaEndpointWithState
): QueryUseCaseWithParam<Int, Boolean> {
    /**
     * switchMap drops the previous endpoint streams whenever the id list changes. An empty id list
     * yields an empty status list, which maps to false. Otherwise combineLatest emits once every
     * endpoint has emitted, and again on each change. For example, statuses [false, true] give
     * true. filterIsInstance turns the untyped array from combineLatest back into Booleans.
     */
    override fun invoke(roomId: Int): Flowable<Boolean> =
        queryEndpointIdsForRoom(roomId)
            .switchMap { endpointIds ->
                if (endpointIds.isEmpty()) Flowable.just(listOf()) else
                    Flowable.combineLatest(endpointIds
                        .map{endpointId ->  queryMediaEndpointWithState(endpointId)
                            .map {mediaEndpointWithState ->
                                mediaEndpointWithState.mediaEndpointState.currentSource != MediaEndpointState.NO_SOURCE &&
                                mediaEndpointWithState.mediaEndpointState.isAudioActive
                            }
                        }
                    ){ endpointStatus -> endpointStatus.filterIsInstance<Boolean>()}
            }
            .map { endpointsStatus -> endpointsStatus.contains(true)}


}
