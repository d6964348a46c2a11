/*
 * Rows for a grouped room list: each row is either a group header or a room. DiffUtilViewModel
 * receives the header's groupId or the room's roomId as the row id.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.model

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

sealed class LightingSceneRoomGroupViewModel(override val id: Int) : DiffUtilViewModel(id) {

    /**
     * Represents a group header for the grouped rooms list.
     */
    data class HeaderViewModel(val groupId: Int,
                               val groupName: String,
                               val roomCount: Int) : LightingSceneRoomGroupViewModel(groupId)

    /**
     * A room row's id is its roomId; groupId only ties it to a header.
     */
    data class RoomNameViewModel(val groupId: Int,
                                 val roomId : Int,
                                 val roomName: String,
                                 val hasLights: Boolean) : LightingSceneRoomGroupViewModel(roomId)
}
