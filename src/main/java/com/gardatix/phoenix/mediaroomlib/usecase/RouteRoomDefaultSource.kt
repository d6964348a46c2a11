/*
 * Routes a room's default source by forwarding the room id to MediaRoomCommandSource and returning
 * its Completable unchanged.
 */
package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource
import io.reactivex.Completable

class RouteRoomDefaultSource(
        private val mediaRoomCommandSource: MediaRoomCommandSource
) : CommandUseCaseWithParam<Int> {

    override operator fun invoke(roomId: Int): Completable {
        return mediaRoomCommandSource.routeDefaultSource(roomId)
    }
}
