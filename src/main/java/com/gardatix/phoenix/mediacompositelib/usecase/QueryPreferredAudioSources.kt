package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import io.reactivex.Flowable

class QueryPreferredAudioSources(
    private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
    private val queryRoomAudioSources: QueryRoomAudioSources,
    private val queryGroupAudioSources: QueryGroupAudioSources
) : QueryUseCaseWithParam<MediaId, List<AdaptedMediaSource>> {

    /**
     * Only a change between empty and non-empty group, or to a non-empty group with a different id,
     * reaches switchMap, which drops the previous
     * inner query. A group id queries that group's sources directly, with no room lookup.
     */
    override operator fun invoke(param: MediaId): Flowable<List<AdaptedMediaSource>> = param.fold(
        { mediaRoomId ->
            // get the audio sources in the group if there exists one; otherwise, return
            // the room's audio sources.
            queryMediaGroupForRoom(mediaRoomId)
                .distinctUntilChanged { a: MediaGroup, b: MediaGroup ->
                    a.isNotEmpty() == b.isNotEmpty() && (!a.isNotEmpty() || a.id == b.id)
                }
                .switchMap { group ->
                    if (group.isNotEmpty()) {
                        queryGroupAudioSources(group.id)
                    } else {
                        queryRoomAudioSources(mediaRoomId)
                    }
                }
        },
        queryGroupAudioSources::invoke
    )
}
