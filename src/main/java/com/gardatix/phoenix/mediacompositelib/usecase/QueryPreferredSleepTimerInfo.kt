/*
 * Streams sleep-timer info for a MediaId that names either a room or a group. A room id first
 * follows the room's group, and each group emission decides whether values come from that group or
 * from the room itself. A group id reads the group directly. Both paths convert through fromRoom
 * or fromGroup, and consecutive equal results are dropped.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.SleepTimerInfo
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom

import io.reactivex.Flowable

class QueryPreferredSleepTimerInfo internal constructor(
    private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
    private val queryMediaRoom: QueryMediaRoom,
    private val queryMediaGroup: QueryMediaGroup
) : QueryUseCaseWithParam<MediaId, SleepTimerInfo> {

    /**
     * switchMap cancels the previous inner stream on every group emission. When the group query
     * later emits an empty group, the room's own query takes over, and a non-empty group stops it
     * again.
     */
    override fun invoke(param: MediaId): Flowable<SleepTimerInfo> =
        param.fold(
            roomAction = { mediaRoomId ->
                // A room that belongs to a group reports the group's state
                queryMediaGroupForRoom(mediaRoomId).switchMap { group ->
                    if (group.isNotEmpty()) {
                        // This emits one snapshot per group emission, so later group changes
                        // arrive only as further emissions of queryMediaGroupForRoom.
                        Flowable.just(fromGroup(group))
                    } else {
                        queryMediaRoom(mediaRoomId).map(this::fromRoom)
                    }
                }
            },
            groupAction = { groupId ->
                queryMediaGroup(groupId).map(this::fromGroup)
            }
        ).distinctUntilChanged()

    /**
     * Room and group both map to name, remaining sleep time and power state, so subscribers see
     * the same shape from either source.
     */
    private fun fromRoom(mediaRoom: MediaRoom) =
        SleepTimerInfo(mediaRoom.name, mediaRoom.sleepTimeRemaining, mediaRoom.isPoweredOn)

    private fun fromGroup(mediaGroup: MediaGroup) =
        SleepTimerInfo(mediaGroup.name, mediaGroup.sleepTimeRemaining, mediaGroup.isPoweredOn)
}
