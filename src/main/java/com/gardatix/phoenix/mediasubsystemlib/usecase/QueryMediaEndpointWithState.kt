/*
 * Pairs an endpoint's description with its runtime state for one id by combining
 * QueryMediaEndpoint and QueryMediaEndpointState. Both inputs fall back to their EMPTY values, so
 * an unknown id still yields a wrapper holding EMPTY parts instead of no emission.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.MediaEndpointWithState
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpointState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryMediaEndpointWithState(private val queryMediaEndpoint: QueryMediaEndpoint,
                                  private val queryMediaEndpointState: QueryMediaEndpointState): QueryUseCaseWithParam<Int, MediaEndpointWithState> {
    /**
     * Nothing is emitted until both inputs have produced a first value. distinctUntilChanged then
     * drops any wrapper equal to the previous one.
     */
    override operator fun invoke(endpointId: Int): Flowable<MediaEndpointWithState> = Flowable.combineLatest(
            queryMediaEndpoint.invoke(endpointId), queryMediaEndpointState.invoke(endpointId),
            BiFunction { endpoint: MediaEndpoint, state: MediaEndpointState -> toMediaEndpointWithState(endpoint, state) })
            .distinctUntilChanged()

    private fun toMediaEndpointWithState(mediaEndpoint: MediaEndpoint, mediaEndpointState: MediaEndpointState): MediaEndpointWithState =
            MediaEndpointWithState(mediaEndpoint, mediaEndpointState)
}
