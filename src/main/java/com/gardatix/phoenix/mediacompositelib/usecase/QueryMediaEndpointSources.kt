/*
 * Streams the room's video sources that one endpoint is allowed to use. The endpoint's allowed
 * source ids and the room's source list are watched separately and joined by combineLatest, so a
 * change on either side re-filters the list.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryMediaEndpointSources(
    private val queryRoomVideoSources: QueryRoomVideoSources,
    private val queryMediaEndpointWithState: QueryMediaEndpointWithState
) : QueryUseCaseWithParam<QueryMediaEndpointSources.Params, List<AdaptedMediaSource>> {


    override fun invoke(params: Params): Flowable<List<AdaptedMediaSource>> {

        // Calculate the endpoint's allowed source list
        val sourceIdsFlowable = queryMediaEndpointWithState(params.endpointId).map {
            // Only the endpoint's configured source ids are read here, not its current routing
            // state.
            it.mediaEndpoint.sourceIds
        }

        // Get all of the possible room sources
        val mediaFlowable = queryRoomVideoSources(params.mediaId)

        // Nothing is emitted until both streams have emitted once, and distinctUntilChanged drops
        // repeated equal lists.
        return Flowable.combineLatest(
            sourceIdsFlowable,
            mediaFlowable,
            BiFunction<List<Int>, List<AdaptedMediaSource>, List<AdaptedMediaSource>> { endpointSourceIds, roomSources ->

                filterVideoSources(endpointSourceIds, roomSources)

            }).distinctUntilChanged()
    }

    /**
     * Filter media sources down to the sources allowed by the video endpoint
     *
     */
    private fun filterVideoSources(
        endpointSourceIds: List<Int>,
        roomSources: List<AdaptedMediaSource>
    ): List<AdaptedMediaSource> {

        // Keeps the room's order and skips ids the room lacks, so ids [2, 5] with room sources 1,
        // 2 and 3 yield only source 2.
        return roomSources.filter { endpointSourceIds.contains(it.id) }
    }

    data class Params(
        val mediaId: Int,
        val endpointId: Int
    )
}
