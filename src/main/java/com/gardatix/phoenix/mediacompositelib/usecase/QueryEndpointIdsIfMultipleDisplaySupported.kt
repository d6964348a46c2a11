/*
 * Produces the ids of a room's video endpoints that currently have at least one source, but only
 * while multiple displays are supported. The support flag drives an outer switchMap, so a change
 * of flag cancels the inner chain. When the flag is true, each video endpoint id becomes its own
 * endpoint-with-state stream. These streams are merged with combineLatest and then filtered.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.MediaEndpointWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryVideoEndpointIdsForRoom

import io.reactivex.Flowable

/**
 * [QueryUseCaseWithParam] that checks, if multiple displays are supported.
 */
class QueryEndpointIdsIfMultipleDisplaySupported(private val queryIsMultipleDisplaysSupported: QueryIsMultipleDisplaysSupported,
                                                          private val queryVideoEndpointIdsForRoom: QueryVideoEndpointIdsForRoom,
                                                          private val queryMediaEndpointWithState: QueryMediaEndpointWithState) : QueryUseCaseWithParam<Int, List<Int>>
{
    override operator fun invoke(roomId : Int) : Flowable<List<Int>>
    {
        return queryIsMultipleDisplaysSupported.invoke()
                .switchMap {
                    if (it)
                    {
                        // An empty id list is answered directly with an empty list, because
                        // combineLatest over no sources completes without emitting. Otherwise
                        // nothing is emitted until every endpoint stream has emitted once.
                        queryVideoEndpointIdsForRoom.invoke(roomId)
                                .switchMap {ids ->
                                    if (ids.isEmpty()) Flowable.just(emptyList<MediaEndpointWithState>())
                                    else
                                        ids.map { id -> queryMediaEndpointWithState.invoke(id) }
                                                .run {
                                                    // filterIsInstance turns the untyped combiner array
                                                    // back into MediaEndpointWithState items.
                                                    Flowable.combineLatest(this)
                                                    { results -> results.filterIsInstance<MediaEndpointWithState>() }
                                                }
                                }.map { filterDisplayWithNonEmptySources(it) }
                    }
                    else
                    {
                        Flowable.just(emptyList<Int>())
                    }
                }.distinctUntilChanged()
    }

    /**
     * Keeps the input order and drops endpoints with no source ids, so a room whose endpoints all
     * lack sources yields an empty list.
     */
    private fun filterDisplayWithNonEmptySources(mediaEndpointWithStateList : List<MediaEndpointWithState>) =
            mediaEndpointWithStateList.asSequence()
                    .filter { !it.mediaEndpoint.sourceIds.isEmpty() }
                    .map { it.mediaEndpoint.id }
                    .toList()
}
