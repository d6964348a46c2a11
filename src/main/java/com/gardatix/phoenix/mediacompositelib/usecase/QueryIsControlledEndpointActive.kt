/*
 * Reports whether a room has an active controlled endpoint. When multiple displays are supported,
 * the result is true while any endpoint in the room has a source other than NO_SOURCE and active
 * audio; otherwise it is always true. Each switchMap drops its old inner subscriptions when the
 * support flag or the room's endpoint ids change.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpointState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointIdsForRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState

import io.reactivex.Flowable

class QueryIsControlledEndpointActive(
    private val queryIsMultipleDisplaysSupported: QueryIsMultipleDisplaysSupported,
    private val queryEndpointIdsForRoom: QueryEndpointIdsForRoom,
    private val queryMediaEndpointWithState: QueryMediaEndpointWithState
) : QueryUseCaseWithParam<Int, Boolean> {

    override fun invoke(roomId: Int): Flowable<Boolean> =
        queryIsMultipleDisplaysSupported()
            .switchMap { isMultipleDisplaysSupported ->
                if (isMultipleDisplaysSupported)
                    queryEndpointIdsForRoom(roomId)
                        .switchMap {
                            // An empty id list emits an empty list, which maps to false;
                            // combineLatest over no sources would complete without emitting
                            // anything.
                            if (it.isEmpty()) Flowable.just(emptyList())
                            else Flowable.combineLatest(
                                it.map { mediaEndpointId ->
                                    queryMediaEndpointWithState(mediaEndpointId)
                                        .map { it.mediaEndpointState.let { it.currentSource != MediaEndpointState.NO_SOURCE && it.isAudioActive } }
                                }
                            ) { it.filterIsInstance<Boolean>() }
                        }
                        .map { it.any { it } }
                else true.asFlowable()
            }
            .distinctUntilChanged()

}
