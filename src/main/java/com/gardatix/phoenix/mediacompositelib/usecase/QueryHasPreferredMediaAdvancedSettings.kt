package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom

/**
 * Determines whether MediaAdvancedSettings options should be visible and enabled.
 */
class QueryHasPreferredMediaAdvancedSettings(
    private val queryMediaRoom: QueryMediaRoom,
    private val queryMediaRoomsForGroup: QueryMediaRoomsForGroup,
    private val queryMediaGroupForRoom: QueryMediaGroupForRoom
) : QueryUseCaseWithParam<MediaId, Boolean> {

    /**
     * For Rooms that are part of a group, the following factors determine the MediaAdvancedSettings options:
     * 1) Was the room part of a group AND its group has now changed?
     *    If group did not change, no need to reevaluate anything.
     * 2) Has the room (which is part of a group) become a part of a new group that has Endpoints?
     *    If yes, show options, don't query new rooms in the group.
     *    If no, query all rooms for the new group and check for Endpoints.
     * For Rooms that are not part of a group, the group Endpoints are not relevant and only the room's are:
     * 1) Has the Room changed?
     * 2) Does it have Endpoints that were added removed now?
     * For Groups, simply read all MediaRooms. If any of them have Endpoints, MediaAdvancedSettings options are shown.
     */
    override fun invoke(param: MediaId) = param
        .fold(
            { mediaRoomId ->
                queryMediaGroupForRoom(mediaRoomId)
                    .distinctUntilChanged { oldMediaGroup, newMediaGroup ->
                        /* See 1) above. */
                        !isMediaGroupChanged(oldMediaGroup, newMediaGroup)
                    }
                    .switchMap { mediaGroup ->
                        if (mediaGroup.isNotEmpty()) {
                            /* Group found. See 2) above. */
                            hasEndpointsForGroup(mediaGroup.id)
                        } else {
                            /* Not part of a group. See details above. */
                            queryMediaRoom(mediaRoomId).map { it.endpointIds.isNotEmpty() }
                        }
                    }
            },
            { hasEndpointsForGroup(it) }
        )
        .distinctUntilChanged()

    /**
     * Changed means the room joined or left a group, or now belongs to a group with a different
     * id. Returning false lets distinctUntilChanged drop the emission, so switchMap keeps its
     * current inner stream. For example, group 5 updating to group 5 is not a change and triggers
     * no re-query, while group 5 becoming group 7 switches to the rooms of group 7.
     */
    private fun isMediaGroupChanged(old: MediaGroup, group: MediaGroup) =
        old.isNotEmpty() != group.isNotEmpty() || old.id != group.id

    /**
     * Read all MediaRooms for the Group. If any of them have Endpoints, return true.
     */
    private fun hasEndpointsForGroup(mediaGroupId: Int) = queryMediaRoomsForGroup(MediaId(groupId = mediaGroupId))
        .map { mediaRooms -> mediaRooms.any { it.room.endpointIds.isNotEmpty() } }
}
