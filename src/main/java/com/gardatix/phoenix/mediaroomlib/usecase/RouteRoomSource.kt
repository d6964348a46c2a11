/*
 * Asks MediaRoomCommandSource to route a given source to a given room and returns the resulting
 * Completable as is.
 */
package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource
import io.reactivex.Completable

class RouteRoomSource(
        private val source: MediaRoomCommandSource
) : CommandUseCaseWithParam<RouteRoomSource.Params> {

    override operator fun invoke(param: Params): Completable {
        return source.routeSource(param.roomId, param.sourceId)
    }

    /**
     * Bundles both ids because the use case takes a single parameter.
     */
    class Params(val roomId: Int, val sourceId: Int)
}
