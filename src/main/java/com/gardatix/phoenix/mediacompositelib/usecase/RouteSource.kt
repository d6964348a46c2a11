/*
 * Routes a source to a room or a group, first publishing the routing so that optimistic queries
 * see it before the device confirms it. Video with a room id goes straight to that room. Anything
 * else goes to ExecutePreferredMediaAction with two callbacks, one taking a group id and one
 * taking a room id, and each publishes and then routes.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.publisher.SourceRoutedPublisher
import com.gardatix.phoenix.mediagrouplib.usecase.RouteGroupSource
import com.gardatix.phoenix.mediaroomlib.usecase.RouteRoomSource
import io.reactivex.Completable

class RouteSource(
        private val executePreferredMediaAction: ExecutePreferredMediaAction,
        private val routeRoomSource: RouteRoomSource,
        private val routeGroupSource: RouteGroupSource,
        private val sourceRoutedPublisher: SourceRoutedPublisher
) : CommandUseCaseWithParam<RouteSource.Params> {

    override operator fun invoke(param: Params): Completable =
            if (param.mediaType == MediaType.VIDEO && param.mediaId.roomId != null) {
                // andThen starts routing only after the publish completes; if publishing fails,
                // routing is never attempted.
                sourceRoutedPublisher.publishSourceRouted(MediaId(param.mediaId.roomId), param.sourceId, param.mediaType)
                    .andThen(routeRoomSource(RouteRoomSource.Params(param.mediaId.roomId, param.sourceId)))
            } else {
                // ExecutePreferredMediaAction decides which of the two callbacks runs for this
                // mediaId.
                executePreferredMediaAction(
                    ExecutePreferredMediaAction.Param(
                        param.mediaId,
                        { groupId : Int ->
                            sourceRoutedPublisher.publishSourceRouted(MediaId(groupId = groupId), param.sourceId, param.mediaType)
                                .andThen(routeGroupSource(RouteGroupSource.Params(groupId, param.sourceId)))
                        },
                        { roomId : Int ->
                            sourceRoutedPublisher.publishSourceRouted(MediaId(roomId = roomId), param.sourceId, param.mediaType)
                                .andThen(routeRoomSource(RouteRoomSource.Params(roomId, param.sourceId)))
                        }
                    ))
            }

    class Params(val mediaId: MediaId, val sourceId: Int, val mediaType: MediaType)
}
