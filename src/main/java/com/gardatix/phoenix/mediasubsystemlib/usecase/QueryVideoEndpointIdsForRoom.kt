/*
 * Reduces a room's endpoint ids to those whose media endpoint has type VIDEO. It combines the id
 * stream from QueryEndpointIdsForRoom with the source's full endpoint list, so a new result comes
 * out whenever either stream emits, once both have emitted at least once.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaContentPart
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryVideoEndpointIdsForRoom(
    private val queryEndpointIdsForRoom: QueryEndpointIdsForRoom,
    private val mediaSubsystemSource: MediaSubsystemSource
): QueryUseCaseWithParam<Int, List<Int>> {

    /**
     * Gets a list of all the video endpoints by Id, in a certain room
     */
    override operator fun invoke(architecturalRoomId: Int): Flowable<List<Int>> {
        val endpointIdFlowable = queryEndpointIdsForRoom(architecturalRoomId)
        val endpointsFlowable = mediaSubsystemSource.endpoints()
        // Endpoints are indexed by id, and if ids repeat the last one wins. Room ids with no match
        // or a non-VIDEO type are dropped, and room order is kept. For example, room [1,2,3] with
        // endpoint 1 VIDEO and endpoint 2 of another type gives [1]. Equal consecutive lists are
        // not emitted again.
        return Flowable.combineLatest(
                endpointIdFlowable, endpointsFlowable,
                BiFunction <List<Int>, List<MediaEndpoint>, List<Int>> { listOfEndpointsInMediaRoom, listOfMediaEndpoint ->
                    return@BiFunction listOfMediaEndpoint.associateBy { mediaEndPoint ->
                        mediaEndPoint.id
                    }.let { mediaEndpointDictionary ->
                        listOfEndpointsInMediaRoom.mapNotNull { endpoint ->
                            return@mapNotNull if (mediaEndpointDictionary.containsKey(endpoint)
                                    && mediaEndpointDictionary[endpoint]?.type == MediaContentPart.VIDEO) {
                                endpoint
                            } else null
                        }
                    }
                }
        ).distinctUntilChanged()

    }
}
