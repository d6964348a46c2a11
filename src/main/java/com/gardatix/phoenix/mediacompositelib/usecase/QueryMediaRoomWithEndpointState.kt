/*
 * Joins each room from queryMediaRoomsWithMultipleDisplays with its subsystem endpoints, their
 * states and the adapted media source each state points to. invoke feeds five streams into
 * combineLatest, and toMediaRoomWithEndpointState does the join by id lookups. Nothing is emitted
 * until every stream has emitted once, and after that any change in any stream rebuilds the whole
 * list.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSources
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpointState
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable
import io.reactivex.functions.Function5

class QueryMediaRoomWithEndpointState(
    private val queryMediaRoomsWithMultipleDisplays: QueryMediaRoomsWithMultipleDisplays,
    private val mediaSubsystemSource: MediaSubsystemSource,
    private val queryMediaSources: QueryMediaSources
)
    : QueryUseCase<List<QueryMediaRoomWithEndpointState.Response>> {
    /**
     * distinctUntilChanged drops a rebuilt list that equals the last one emitted, so updates that
     * leave the result unchanged are not passed on.
     */
    override fun invoke(): Flowable<List<Response>> =
            Flowable.combineLatest(
                queryMediaRoomsWithMultipleDisplays(),
                mediaSubsystemSource.endpoints(),
                mediaSubsystemSource
                        .subsystemState()
                        .map { it.endpointStates },
                mediaSubsystemSource.mediaRooms(),
                queryMediaSources(),
                Function5 { mediaRooms: List<MediaRoom>,
                            endpoints: List<MediaEndpoint>,
                            endpointStates: List<MediaEndpointState>,
                            subsystemMediaRooms: List<com.gardatix.phoenix.mediasubsystemlib.model.room.MediaRoom>,
                            mediaSources: List<AdaptedMediaSource> ->
                    toMediaRoomWithEndpointState(mediaRooms, endpoints, endpointStates, subsystemMediaRooms, mediaSources)
                })
                    .distinctUntilChanged()

    /**
     * The output keeps the order of mediaRooms. A room is matched to its subsystem room by roomId
     * against id, and the first match wins. A room with no match gets an empty endpoint list.
     */
    private fun toMediaRoomWithEndpointState(mediaRooms: List<MediaRoom>,
                                             endpoints: List<MediaEndpoint>,
                                             endpointState: List<MediaEndpointState>,
                                             subsystemMediaRooms: List<com.gardatix.phoenix.mediasubsystemlib.model.room.MediaRoom>,
                                             adaptedMediaSource: List<AdaptedMediaSource>): List<Response> = mediaRooms.map { mediaRoom ->
        val endpointIds =
                subsystemMediaRooms
                        .firstOrNull { it.id == mediaRoom.roomId }
                        ?.endpointIds
                        .orEmpty()
        Response(
                mediaRoom = mediaRoom,
                mediaEndpointStates = endpointIds
                        .map { endpointId ->
                            val endpoint = endpoints.firstOrNull { it.id == endpointId } ?: MediaEndpoint.EMPTY
                            // Endpoints and states are looked up separately by id, so an endpoint
                            // with no state still appears and is paired with
                            // MediaEndpointState.EMPTY.
                            val state = endpointState.firstOrNull { it.id == endpointId } ?: MediaEndpointState.EMPTY
                            // The source is the one whose id equals the state's currentSource.
                            // When nothing matches, which includes an EMPTY state,
                            // AdaptedMediaSource.EMPTY is used.
                            val source = adaptedMediaSource.firstOrNull { it.id == state.currentSource } ?: AdaptedMediaSource.EMPTY

                            // sourceCount counts the adapted sources whose id appears among the
                            // room's endpointIds, so every endpoint of one room gets the same
                            // count.
                            MediaEndpointWithStateSourceAndCount(
                                    mediaEndpoint = endpoint,
                                    mediaSourceState = state,
                                    adaptedMediaSource = source,
                                    sourceCount = adaptedMediaSource.filter { it.id in endpointIds }.size)

                        })
    }

    /**
     * There is one Response per input room, and its entries follow the order of the subsystem
     * room's endpointIds.
     */
    data class Response(
            val mediaRoom: MediaRoom,
            val mediaEndpointStates: List<MediaEndpointWithStateSourceAndCount>
    )

    data class MediaEndpointWithStateSourceAndCount(
            val mediaEndpoint: MediaEndpoint,
            val mediaSourceState: MediaEndpointState,
            val adaptedMediaSource: AdaptedMediaSource,
            val sourceCount: Int
    )
}
