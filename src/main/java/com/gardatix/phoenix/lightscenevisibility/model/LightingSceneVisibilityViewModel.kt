/*
 * Models the rows of a room visibility list: a group header carrying its room count, and a room
 * row linked to its group; headers use groupId, rooms roomId as id.
 */
package com.gardatix.phoenix.lightscenevisibility.model

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

sealed class LightingSceneVisibilityViewModel private constructor(override val id: Int) :
    DiffUtilViewModel(id) {

    data class HeaderViewModel(
        val groupId: Int,
        val groupName: String,
        val roomCount: Int
    ) : LightingSceneVisibilityViewModel(groupId)

    data class RoomNameViewModel(
        val groupId: Int,
        val roomId: Int,
        val roomName: String
    ) : LightingSceneVisibilityViewModel(roomId)
}
