/*
 * Picks the media endpoint id to use for video in an architectural room by joining the room's
 * endpoint ids with the full endpoint list. When either stream emits, findEndpointId recomputes
 * the choice, and a room with no qualifying endpoint yields EMPTY_ENDPOINT_ID.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaContentPart
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryMediaEndpointIdForRoom(private val queryEndpointIdsForRoom: QueryEndpointIdsForRoom,
                                  private val mediaSubsystemSource: MediaSubsystemSource): QueryUseCaseWithParam<Int, Int> {
    /**
     * combineLatest emits nothing until both streams have emitted once. Room ids are tried in
     * their listed order: for ids [7, 3], where 7 is not VIDEO and 3 is VIDEO with commands and
     * sources, the result is 3.
     */
    override operator fun invoke(architecturalRoomId: Int): Flowable<Int> = Flowable.combineLatest(queryEndpointIdsForRoom(architecturalRoomId), mediaSubsystemSource.endpoints(),
            BiFunction { listOfEndpointsInMediaRoom: List<Int>, listOfMediaEndpoints: List<MediaEndpoint> ->
                findEndpointId(listOfEndpointsInMediaRoom, listOfMediaEndpoints)
            })

    // First endpoint of the room that is a video endpoint with commands and sources, else EMPTY_ENDPOINT_ID
    private fun findEndpointId(listOfEndpointsInMediaRoom: List<Int>, listOfMediaEndpoints: List<MediaEndpoint>): Int = listOfEndpointsInMediaRoom
            .mapNotNull { endpointsInMediaRoom ->
                listOfMediaEndpoints.associateBy(MediaEndpoint::id)[endpointsInMediaRoom]?.takeIf{ mediaEndpoint ->
                    mediaEndpoint.type == MediaContentPart.VIDEO && mediaEndpoint.commands.isNotEmpty()
                            && mediaEndpoint.sourceIds.isNotEmpty()
                }
            }
            .firstOrNull()?.id
            ?: EMPTY_ENDPOINT_ID

    companion object {
        /**
         * Sentinel returned when no room id matches a known endpoint or no matching endpoint
         * passes the video, commands and sources checks.
         */
        const val EMPTY_ENDPOINT_ID: Int = -1
    }
}
