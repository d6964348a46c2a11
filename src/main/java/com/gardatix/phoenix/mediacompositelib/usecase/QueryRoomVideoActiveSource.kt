/*
 * Builds a stream of the active video source for one media room. It passes the room's active
 * source IDs and its filtered video source list from QueryRoomVideoSources into QueryActiveSource
 * under the VIDEO media type.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.Flowable

class QueryRoomVideoActiveSource
(
    private val queryMediaRoom: QueryMediaRoom,
    private val queryRoomVideoSources: QueryRoomVideoSources,
    private val queryActiveSource: QueryActiveSource
) : QueryUseCaseWithCachedParam<QueryRoomVideoActiveSource.Params, AdaptedMediaSource>()
{
    // isOptimistic defaults to false and is forwarded unchanged. As a data class, two Params with
    // the same room ID and flag compare equal.
    data class Params(val mediaRoomId: Int, val isOptimistic: Boolean = false)

    // Active source IDs are deduplicated, so room emissions that change only other fields do not
    // push a repeated ID list.
    override fun createQuery(param: Params): Flowable<AdaptedMediaSource> =
        queryActiveSource.invoke(QueryActiveSource.Params(
            mediaId = MediaId(param.mediaRoomId),
            mediaType = MediaType.VIDEO,
            activeSourceIds = queryMediaRoom.invoke(param.mediaRoomId).map { it.activeSourceIds }
                .distinctUntilChanged(),
            sources = queryRoomVideoSources.invoke(param.mediaRoomId),
            isOptimistic = param.isOptimistic))
        .distinctUntilChanged()
}
