/*
 * Produces, for one room ID, the room's adapted media sources limited to its video source IDs plus
 * the most recent active source ID. Three streams are combined: video source IDs, all adapted room
 * sources, and active source IDs. The list is recomputed whenever any of them emits, once each has
 * emitted.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryRoomVideoSources
(
    private val queryMediaRoom: QueryMediaRoom,
    private val queryRoomMediaSources: QueryRoomMediaSources
) : QueryUseCaseWithParam<Int, List<AdaptedMediaSource>>
{
    override fun invoke(param: Int): Flowable<List<AdaptedMediaSource>> = Flowable
        .combineLatest(queryMediaRoom.invoke(param).map { it.videoSources }.distinctUntilChanged(),
                       queryRoomMediaSources.invoke(param),
                       queryMediaRoom.invoke(param).map { it.activeSourceIds }.distinctUntilChanged(),
                       Function3(this::filterVideoSources))
        .distinctUntilChanged()

    private fun filterVideoSources(
        roomVideoSources: List<Int>,
        roomSources: List<AdaptedMediaSource>,
        activeSourceIds: List<Int>
    ): List<AdaptedMediaSource> {
        val sourceIds: Set<Int>
        // With video sources [1,2] and active IDs [5,3], 3 is missing, so the set becomes {1,2,3}.
        // With no active IDs it stays {1,2}.
        if (activeSourceIds.isEmpty() || roomVideoSources.contains(activeSourceIds.last())) {
            sourceIds = roomVideoSources.toSet()
        }
        else {
            sourceIds = roomVideoSources.toSet() + activeSourceIds.last()
        }

        // add last active source before filtering
        return roomSources.filter { (id) -> sourceIds.contains(id) }
    }
}
