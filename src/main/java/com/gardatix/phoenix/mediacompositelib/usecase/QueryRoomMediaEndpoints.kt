/*
 * Streams a room's media endpoints sorted by name in natural order, watching the room and
 * re-subscribing to the endpoint source only when the room's endpoint id list changes.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpoint
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomSource
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom

import io.reactivex.Flowable

class QueryRoomMediaEndpoints(private val mediaRoomSource: MediaRoomSource,
                              private val queryMediaRoom: QueryMediaRoom) : QueryUseCaseWithCachedParam<Int, List<MediaEndpoint>>() {

    private val comparator = NaturalStringComparator<MediaEndpoint>(MediaEndpoint::name)

    override fun createQuery(param: Int): Flowable<List<MediaEndpoint>> {
        return queryMediaRoom(param)
            .map { it.endpointIds }
            .distinctUntilChanged()
            .switchMap {
                // An empty id list emits an empty list without subscribing to the source;
                // switchMap drops the previous endpoint stream on each new id list.
                if (it.isEmpty()) Flowable.just(listOf())
                else mediaRoomSource.endpoints(param)
                    .map { endpoints -> endpoints.sortedWith(comparator)}
            }
    }
}
