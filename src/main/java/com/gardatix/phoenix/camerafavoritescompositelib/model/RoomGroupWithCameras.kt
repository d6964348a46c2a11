/*
 * Holds a named room group with its cameras and covered room ids. EMPTY is a fixed instance with
 * id -1, an empty name and empty lists.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.model

import com.gardatix.phoenix.cameraslib.model.Camera

data class RoomGroupWithCameras(
    val id: Int,
    val cameras: List<Camera>,
    val name: String,
    val roomIdsInGroup: List<Int> = emptyList()
) {
    fun hasCameras(): Boolean = cameras.isNotEmpty()

    companion object {
        val EMPTY =
            RoomGroupWithCameras(-1, emptyList(), "", emptyList())

    }
}
