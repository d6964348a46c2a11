/*
 * Pairs each media source with its current state by matching ids. It combines the subsystem's
 * source list with the states carried in the overall subsystem state. The result is recomputed
 * from the latest of both whenever either stream emits. Nothing is emitted until each stream has
 * emitted once. Sources that have no state entry are left out of the result.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSourceWithState
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystemState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryMediaSourcesWithState(
    private val mediaSubsystemSource: MediaSubsystemSource
) : QueryUseCase<List<MediaSourceWithState>> {

    /**
     * The states are indexed by id so each source is found by map lookup. For example, sources [1,
     * 2, 3] with states for ids 1 and 3 give two pairs, in source-list order. If two states share
     * an id, associateBy keeps the last one.
     */
    override fun invoke(): Flowable<List<MediaSourceWithState>> =
        Flowable.combineLatest(mediaSubsystemSource.sources(), mediaSubsystemSource.subsystemState(),
            BiFunction { sources: List<MediaSource>, state: MediaSubsystemState ->
                state.sourceStates
                    .associateBy(MediaSourceState::id)
                    .run { sources.toMediaSourcesWithState(this) }
            }
        )

    /**
     * The !! cannot throw, because the filter above passes only sources whose id is a key in the
     * map.
     */
    private fun List<MediaSource>.toMediaSourcesWithState(
        sourceStates: Map<Int, MediaSourceState>
    ) = asSequence()
        .filter { source -> sourceStates.containsKey(source.id) }
        .map { source -> MediaSourceWithState(source, sourceStates[source.id]!!) }
        .toList()
}
