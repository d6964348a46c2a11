/*
 * Streams the endpoint ids of one architectural room, re-derived from each emission of the
 * source's media room list.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable

class QueryEndpointIdsForRoom(private val mediaSubsystemSource: MediaSubsystemSource) :
    QueryUseCaseWithParam<Int, List<Int>> {

    /**
     * The first room whose id matches is used. A missing room or null endpointIds gives an empty
     * list, and repeated equal lists are suppressed.
     */
    override operator fun invoke(architecturalRoomId: Int): Flowable<List<Int>> =
        mediaSubsystemSource.mediaRooms()
            .map { mediaRooms ->  mediaRooms.firstOrNull { architecturalRoomId == it.id }?.endpointIds.orEmpty() }
            .distinctUntilChanged()
}
