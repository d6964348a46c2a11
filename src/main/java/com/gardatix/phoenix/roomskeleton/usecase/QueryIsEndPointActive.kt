/*
 * Streams whether any endpoint in a room is active, meaning powered ON, or WARMING_UP with audio
 * active. Changes to the endpoint id list rebuild the per-endpoint subscriptions. The flags
 * collapse to one Boolean that is emitted only on change.
 */
package com.gardatix.phoenix.roomskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPowerState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointIdsForRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState

import io.reactivex.Flowable

class QueryIsEndPointActive(
  private val queryEndpointIdsForRoom: QueryEndpointIdsForRoom,
  private val queryMediaEndpointWithState: QueryMediaEndpointWithState
) : QueryUseCaseWithParam<Int, Boolean> {

  override operator fun invoke(roomId: Int): Flowable<Boolean> {
    return queryEndpointIdsForRoom.invoke(roomId).switchMap { endpointIds ->
      if (endpointIds.isEmpty()) {
        // No endpoints gives an empty list, which maps to false.
        Flowable.just(emptyList())
      } else {
        val list = endpointIds.map { endpointId ->
          queryMediaEndpointWithState.invoke(endpointId).map { mediaEndpoint ->
            mediaEndpoint.mediaEndpointState.powerState == MediaPowerState.ON
                || (mediaEndpoint.mediaEndpointState.powerState == MediaPowerState.WARMING_UP && mediaEndpoint.mediaEndpointState.isAudioActive)
          }
        }
        // Waits for every endpoint to emit once. For example, flags [false, true] map to true.
        Flowable.combineLatest(list) { it.filterIsInstance<Boolean>() }
      }
    }.map { endpointsStatus -> endpointsStatus.contains(true) }
        .distinctUntilChanged()
  }
}
