/*
 * Bundles a leader id with the media groups, media rooms and architectural room groups.
 */
package com.gardatix.phoenix.managegroups.ui

import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms

internal data class GroupsAndRoomsInfo(
    val leaderId: String,
    val mediaGroups: List<MediaGroupInfo>,
    val mediaRooms: List<MediaRoomInfo>,
    val architecturalGroups: List<RoomGroupWithRooms>
)
