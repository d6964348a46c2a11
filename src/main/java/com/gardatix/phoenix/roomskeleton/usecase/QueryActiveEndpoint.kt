/*
 * Streams which endpoint of a room feeds the media room's active video source. One stream follows
 * the active adapted media source. Another stream is rebuilt whenever the room's endpoint id list
 * changes; it tracks each endpoint's current source. The two are combined, the match is picked,
 * and repeats are suppressed.
 */
package com.gardatix.phoenix.roomskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.MediaEndpointWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointIdsForRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState

import io.reactivex.Flowable

class QueryActiveEndpoint(
  private val queryRoomVideoActiveSource: QueryRoomVideoActiveSource,
  private val queryEndpointIdsForRoom: QueryEndpointIdsForRoom,
  private val queryMediaEndpointWithState: QueryMediaEndpointWithState,
  private val queryMediaSource: QueryMediaSource
) : QueryUseCaseWithParam<QueryActiveEndpoint.Params, ActiveEndpointMediaInfo> {

  override operator fun invoke(
    params: Params
  ): Flowable<ActiveEndpointMediaInfo> {
    val roomVideoActiveSource = queryRoomVideoActiveSource.invoke(QueryRoomVideoActiveSource.Params(params.mediaRoomId))

    // For every endpoint of the room, pair the endpoint id with the id of its current media source
    val endpointActiveSource = queryEndpointIdsForRoom.invoke(params.roomId)
      .switchMap { endpointIds ->
        if (endpointIds.isEmpty()) {
          // With no endpoints, an empty list is emitted at once. combineLatest over zero sources
          // would never emit, and the final combine would then stall.
          Flowable.just(emptyList())
        } else {
          // switchMap drops the old per-endpoint subscriptions on each id list change. Nothing is
          // emitted until every endpoint has produced a value.
          Flowable.combineLatest(endpointIds.map { endpointId ->
            queryMediaEndpointWithState.invoke(endpointId)
              .switchMap { endpoint ->
                queryMediaSource.invoke(endpoint.mediaEndpointState.currentSource)
                  .map { toMediaInfoList(endpoint, it) }
              }
          }) { mediaConfigInfo ->
            mediaConfigInfo.filterIsInstance(ActiveEndpointMediaInfo::class.java)
          }
        }
      }

    // Emits only after both streams have produced at least one value.
    return Flowable.combineLatest(
        roomVideoActiveSource,
        endpointActiveSource,
        { adaptedMediaSource, endpointMediaInfos ->
          filterVideoSources(adaptedMediaSource, endpointMediaInfos)
        }).distinctUntilChanged()
  }

  private fun filterVideoSources(
    currentActiveSource: AdaptedMediaSource,
    endpointInfo: List<ActiveEndpointMediaInfo>
  ): ActiveEndpointMediaInfo {
    // Example: active source 7 with [(3,5),(4,7)] yields (4,7). If two endpoints share source 7,
    // the one earlier in the id list wins.
    return endpointInfo.firstOrNull { it.adaptedMediaSourceId == currentActiveSource.id }
        ?: ActiveEndpointMediaInfo.EMPTY
  }

  private fun toMediaInfoList(
    endpointWithState: MediaEndpointWithState,
    mediaSource: AdaptedMediaSource
  ): ActiveEndpointMediaInfo =
      ActiveEndpointMediaInfo(endpointWithState.mediaEndpointState.id, mediaSource.id)

  data class Params(val mediaRoomId: Int, val roomId: Int)
}
