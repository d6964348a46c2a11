/*
 * Derives a per-room stream of capabilities from the media room stream for the given room id, so
 * callers see capability values without handling the rest of the room.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RoomCapabilities
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom

import io.reactivex.Flowable

/**
 * Returns the room's capabilities.
 */
class QueryRoomCapabilities(
        private val queryMediaRoom: QueryMediaRoom
) : QueryUseCaseWithParam<Int, RoomCapabilities> {
    /**
     * Room updates that leave capabilities equal to the previous value are dropped by
     * distinctUntilChanged, so subscribers are not re-notified when only other room fields change;
     * equality follows RoomCapabilities' own equals.
     */
    override operator fun invoke(param: Int): Flowable<RoomCapabilities> =
            queryMediaRoom(param)
                    .map { it.capabilities }
                    .distinctUntilChanged()
}
