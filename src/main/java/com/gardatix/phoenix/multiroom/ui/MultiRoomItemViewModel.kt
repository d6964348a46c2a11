/*
 * Holds one room's id, name and playing flag, and passes the id to DiffUtilViewModel.
 */
package com.gardatix.phoenix.multiroom.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class MultiRoomItemViewModel(
        val roomId: Int,
        val roomName: String,
        val isPlaying: Boolean
) : DiffUtilViewModel(roomId)
