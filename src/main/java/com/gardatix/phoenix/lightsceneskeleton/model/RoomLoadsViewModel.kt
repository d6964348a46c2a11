/*
 * Sealed set of list row models: a room header keyed by roomId and a light load keyed by loadId,
 * each passing that key to DiffUtilViewModel as id.
 */
package com.gardatix.phoenix.lightsceneskeleton.model

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

sealed class RoomLoadsViewModel(
        override val id: Int
) : DiffUtilViewModel(id) {

    data class HeaderViewModel(val roomName: String, val roomId: Int) : RoomLoadsViewModel(roomId)

    data class LightLoadViewModel(val loadId: Int, val roomId: Int, val loadName: String, val isOn: Boolean) : RoomLoadsViewModel(loadId)
}
