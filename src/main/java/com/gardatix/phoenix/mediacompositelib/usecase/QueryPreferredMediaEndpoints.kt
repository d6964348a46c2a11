/*
 * Turns a media id into a stream of preferred endpoints, whether the id names a single room or a
 * group. A room that belongs to a non-empty group is widened to every room in that group, and each
 * endpoint is labelled with its room's name. A room outside any group yields only its own
 * endpoints, unlabelled. Each switchMap drops the previous inner streams when the group or its
 * room list changes, so only current rooms feed the result.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediaroomlib.model.PreferredMediaEndpoint
import io.reactivex.Flowable
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Function

class QueryPreferredMediaEndpoints(
    private val queryRoomMediaEndpoints: QueryRoomMediaEndpoints,
    private val queryMediaRoomsForGroup: QueryMediaRoomsForGroup,
    private val queryMediaGroupForRoom: QueryMediaGroupForRoom
) : QueryUseCaseWithCachedParam<MediaId, List<PreferredMediaEndpoint>>() {

    /**
     * MediaId.fold picks the room or group branch. Both branches end in one flat endpoint list,
     * and the final distinctUntilChanged suppresses a list equal to the one just emitted.
     */
    override fun createQuery(param: MediaId): Flowable<List<PreferredMediaEndpoint>> =
        param.fold(
            roomAction = { roomId ->
                queryMediaGroupForRoom(roomId)
                    // The comparer returns true for groups to be treated as equal and skipped
                    .distinctUntilChanged(BiPredicate { old: MediaGroup, group: MediaGroup -> !isMediaGroupChanged(old, group) })
                    .switchMap { mediaGroup ->
                        if (mediaGroup.isNotEmpty())
                            // The group is looked up again by its id so that the room and group
                            // branches share the same per-room combination.
                            queryMediaRoomsForGroup(MediaId(groupId = mediaGroup.id))
                                .switchMap { mediaRooms ->
                                    if (mediaRooms.isEmpty())
                                        Flowable.just(emptyList<List<PreferredMediaEndpoint>>())
                                    else
                                        Flowable.combineLatest(
                                            getEndpointsForGroup(mediaRooms),
                                            Function<Array<Any>, List<List<PreferredMediaEndpoint>>> { values ->
                                                // Keep only the endpoint lists emitted by the combined sources
                                                @Suppress("UNCHECKED_CAST")
                                                values.filter { value -> value == null || value is List<*> } as List<List<PreferredMediaEndpoint>>
                                            }
                                        )
                                }
                                .map { it.flatten() }
                        else
                            getEndpointsForRoom(roomId)
                    }
            },
            groupAction = { groupId ->
                queryMediaRoomsForGroup(MediaId(groupId = groupId))
                    .switchMap { mediaRooms ->
                        if (mediaRooms.isEmpty())
                            Flowable.just(emptyList<List<PreferredMediaEndpoint>>())
                        else
                            Flowable.combineLatest(
                                getEndpointsForGroup(mediaRooms),
                                Function<Array<Any>, List<List<PreferredMediaEndpoint>>> { values ->
                                    // Keep only the endpoint lists emitted by the combined sources
                                    @Suppress("UNCHECKED_CAST")
                                    values.filter { value -> value == null || value is List<*> } as List<List<PreferredMediaEndpoint>>
                                }
                            )
                    }
                    .map { it.flatten() }
            }
        ).distinctUntilChanged()

    /**
     * Endpoints get no room name here, since only one room is involved.
     */
    private fun getEndpointsForRoom(mediaRoomId: Int) =
        queryRoomMediaEndpoints(mediaRoomId)
            .map { endpoints ->
                endpoints.map { endpoint -> PreferredMediaEndpoint(endpoint) }
            }

    /**
     * Builds one stream per room, in the order of mediaRooms. combineLatest waits until every
     * stream has emitted once, then re-emits whenever any of them changes.
     */
    private fun getEndpointsForGroup(mediaRooms: List<QueryMediaRoomsForGroup.Result>) =
        mediaRooms.map { mediaRoom ->
            queryRoomMediaEndpoints(mediaRoom.room.id)
                .map { endpoints ->
                    endpoints.map { endpoint -> PreferredMediaEndpoint(endpoint, mediaRoom.room.name) }
                }
        }

    /**
     * Two groups count as changed only if one is empty and the other is not, or their roomIds
     * differ. Two non-empty groups with equal roomIds are treated as the same, so no new query is
     * started.
     */
    private fun isMediaGroupChanged(old: MediaGroup, group: MediaGroup) =
        old.isNotEmpty() != group.isNotEmpty() || old.roomIds != group.roomIds
}
