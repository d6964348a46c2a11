/*
 * Streams volume and mute state for a MediaId, reading it from the room's group while the room is
 * grouped and from the room otherwise. A group id reads the group directly. Every value passes
 * through fromRoom or fromGroup, and distinctUntilChanged suppresses consecutive equal VolumeInfo
 * values.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.VolumeInfo
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom

import io.reactivex.Flowable

class QueryPreferredVolumeInfo internal constructor(
    private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
    private val queryMediaRoom: QueryMediaRoom,
    private val queryMediaGroup: QueryMediaGroup
) : QueryUseCaseWithParam<MediaId, VolumeInfo> {

    /**
     * The emptiness check on each group emission selects the source. switchMap disposes the
     * earlier inner stream, so a room query is live only while its group is empty.
     */
    override fun invoke(param: MediaId): Flowable<VolumeInfo> =
        param.fold(
            roomAction = { mediaRoomId ->
                // A room that belongs to a group reports the group's state
                queryMediaGroupForRoom(mediaRoomId).switchMap { group ->
                    if (group.isNotEmpty()) {
                        // A single snapshot is emitted here, and group volume updates surface only
                        // when queryMediaGroupForRoom emits again.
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
     * Only volume and mute are copied, so changes to other room fields that leave these two equal
     * are filtered out downstream.
     */
    private fun fromRoom(mediaRoom: MediaRoom) =
        VolumeInfo(mediaRoom.volume, mediaRoom.isMuted)

    private fun fromGroup(mediaGroup: MediaGroup) =
        VolumeInfo(mediaGroup.volume, mediaGroup.isMuted)
}
