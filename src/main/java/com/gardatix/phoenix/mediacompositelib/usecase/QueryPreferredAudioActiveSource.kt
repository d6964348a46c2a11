package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import io.reactivex.Flowable

/**
 * Uses the group's active audio source while the room is in a group, and the room's own otherwise.
 * A group id always queries the group directly.
 */
class QueryPreferredAudioActiveSource(
    private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
    private val queryRoomAudioActiveSource: QueryRoomAudioActiveSource,
    private val queryGroupAudioActiveSource: QueryGroupAudioActiveSource
) : QueryUseCaseWithCachedParam<QueryPreferredAudioActiveSource.Params, AdaptedMediaSource>() {

    data class Params(val mediaId: MediaId, val isOptimistic: Boolean = false)

    /**
     * Only a change of group, or between empty and non-empty group, reaches switchMap, which drops the previous
     * inner query. The last distinctUntilChanged drops repeated equal sources, such as when room
     * and group report the same one.
     */
    override fun createQuery(param: Params): Flowable<AdaptedMediaSource> = param.mediaId.fold(
        { mediaRoomId ->
            // get the active source in the group if there exists one; otherwise, return
            // the active source within this room

            queryMediaGroupForRoom(mediaRoomId)
                .distinctUntilChanged { it: MediaGroup -> if (it.isNotEmpty()) it.id else null }
                .switchMap { group ->
                    if (group.isNotEmpty()) {
                        // There exists a group for the room
                        queryGroupAudioActiveSource(QueryGroupAudioActiveSource.Params(group.id, param.isOptimistic))
                    } else {
                        // No group exists; always prefer this room's active audio source
                        queryRoomAudioActiveSource(QueryRoomAudioActiveSource.Params(mediaRoomId, param.isOptimistic))
                    }
                }
        },
        { mediaGroupId -> queryGroupAudioActiveSource(QueryGroupAudioActiveSource.Params(mediaGroupId, param.isOptimistic)) }
    ).distinctUntilChanged()

}
