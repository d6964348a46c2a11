/*
 * Streams a room's media sources: the room's source ids, plus selected active ids, are looked up
 * in the full source list keyed by id, recomputed whenever any input emits, and passed on only
 * when the list changes.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSources

import io.reactivex.Flowable

/**
 * Index in activeSourceIds of the second id added to the room's list.
 */
private val ACTIVE_AUDIO_SOURCE_INDEX = 1

class QueryRoomMediaSources(private val queryMediaRoom: QueryMediaRoom,
                            private val queryMediaSources: QueryMediaSources) : QueryUseCaseWithParam<Int, List<AdaptedMediaSource>> {

    override operator fun invoke(param: Int): Flowable<List<AdaptedMediaSource>> {
        // combineLatest emits nothing until all three inputs have emitted at least once.
        return Flowable.combineLatest(
                queryMediaRoom(param)
                    .map { it.sourceIds }
                    .distinctUntilChanged(),
                queryMediaSources()
                    .map { it.associateBy { it.id } },
                queryMediaRoom(param)
                    .map { it.activeSourceIds }
                    .distinctUntilChanged(),
                { sourceIds, sources, activeSourceIds -> filterSources(sourceIds, sources, activeSourceIds)}
            ).distinctUntilChanged()
    }

    // Adds the active sources to the room's sources, then resolves the ids to known sources
    private fun filterSources(sourceIds: List<Int>,
                              sources: Map<Int, AdaptedMediaSource>,
                              activeSourceIds: List<Int>): List<AdaptedMediaSource> {
        // Example: ids [3,4] with active [7] give [3,4,7]; active [4] leaves [3,4].
        val withLastActiveId = if (activeSourceIds.isNotEmpty() && !sourceIds.contains(activeSourceIds.last())) {
            sourceIds.plus(activeSourceIds.last())
        } else {
            sourceIds
        }

        // Needs two or more active ids: ids [3] with active [7,9] give [3,7,9]; toSet().toList()
        // drops duplicates and keeps first-seen order.
        val withActiveAudioId = if (activeSourceIds.size > ACTIVE_AUDIO_SOURCE_INDEX && !withLastActiveId.contains(activeSourceIds[ACTIVE_AUDIO_SOURCE_INDEX])) {
            withLastActiveId.plus(activeSourceIds[ACTIVE_AUDIO_SOURCE_INDEX]).toSet().toList()
        } else {
            withLastActiveId
        }

        // Ids with no known source are dropped.
        return withActiveAudioId.mapNotNull { sources[it] }
    }
}
