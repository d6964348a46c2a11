/*
 * Resolves a MediaId to a stream of capabilities, preferring a group's capabilities over a room's
 * own. For a room id it watches that room's group and switches to the room's own capabilities when
 * the group is empty; for a group id it maps the group's stream directly.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RoomCapabilities
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import io.reactivex.Flowable

/**
 * UseCase similar to QueryPreferredRoomGroupName to retrieve the capabilities of a room or group.
 */
class QueryPreferredRoomCapabilities(private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
                                     private val queryMediaRoom: QueryMediaRoom,
                                     private val queryMediaGroup: QueryMediaGroup)
    : QueryUseCaseWithParam<MediaId, RoomCapabilities> {
    /**
     * distinctUntilChanged is applied after fold, so repeated equal capabilities are suppressed in
     * both branches.
     */
    override fun invoke(param: MediaId): Flowable<RoomCapabilities> =
            param.fold(
            { mediaRoomId ->
                queryMediaGroupForRoom.invoke(mediaRoomId).switchMap { group ->
                    if (group.isNotEmpty()) {
                        // A non-empty group's capabilities win, and switchMap drops any earlier
                        // room subscription when the group stream emits again.
                        Flowable.just(group.capabilities)
                    } else {
                        // For an empty group, this follows the room's own capabilities until the
                        // next group emission replaces the stream.
                        queryMediaRoom.invoke(mediaRoomId).map(MediaRoom::capabilities)
                    }
                }
            },
            { mediaGroupId ->
                queryMediaGroup.invoke(mediaGroupId).map(MediaGroup::capabilities)
            }
    ).distinctUntilChanged()
}
