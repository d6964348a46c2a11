/*
 * Streams the number of active endpoints in a room. Rooms whose multiple-display id list is below
 * MIN_ENDPOINTS_FOR_MULTIPLE_DISPLAY yield 0; otherwise every endpoint's live state is combined
 * and the true flags are counted.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint.Companion.MIN_ENDPOINTS_FOR_MULTIPLE_DISPLAY
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPowerState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointIdsForRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState

import io.reactivex.Flowable

class QueryActiveEndPointCount(
        private val queryEndpointIdsIfMultipleDisplaySupported: QueryEndpointIdsIfMultipleDisplaySupported,
        val queryEndpointIdsForRoom: QueryEndpointIdsForRoom,
        val queryMediaEndpointWithState: QueryMediaEndpointWithState
) : QueryUseCaseWithParam<Int, Int> {

    /**
     * switchMap drops the previous inner stream on each new list; distinctUntilChanged hides
     * repeated counts.
     */
    override fun invoke(roomId: Int) = queryEndpointIdsIfMultipleDisplaySupported(roomId)
            .switchMap { endpointsIds ->
                if (endpointsIds.size >= MIN_ENDPOINTS_FOR_MULTIPLE_DISPLAY) {
                    queryEndpointIdsForRoom(roomId)
                            .switchMap { endpointsIDS ->
                                if (endpointsIDS.isEmpty()) {
                                    // combineLatest of no sources would emit nothing, so an empty
                                    // room emits an empty list, which counts as 0.
                                    Flowable.just(emptyList<Boolean>())
                                } else {
                                    // Emits once every endpoint has reported. && binds tighter
                                    // than ||: active means ON, or WARMING_UP with audio active;
                                    // ON, silent WARMING_UP, OFF gives 1.
                                    Flowable.combineLatest(endpointsIDS.map { endpointsId ->
                                        queryMediaEndpointWithState(endpointsId).map { mediaEndpoint ->
                                            mediaEndpoint.mediaEndpointState.powerState == MediaPowerState.ON ||
                                                    mediaEndpoint.mediaEndpointState.powerState == MediaPowerState.WARMING_UP
                                                    && mediaEndpoint.mediaEndpointState.isAudioActive
                                        }
                                    }) {
                                        // The combiner gets an untyped array; only elements equal
                                        // to true are counted afterward.
                                        it.filter { it == null || it is Boolean }
                                    }
                                }
                            }.map { list ->
                                list.count { it == true }
                            }
                } else Flowable.just(0)
            }.distinctUntilChanged()
}
