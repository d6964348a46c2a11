/*
 * Produces a view-state update that copies a room's name and primary image key. A null
 * do-not-disturb flag is treated as false.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.roomlib.model.Room
import io.reactivex.functions.Function

internal object RoomToViewStateMapper : Function<Room, RoomViewState.() -> Unit> {
    override fun apply(room: Room): RoomViewState.() -> Unit = {
        title = room.name
        imageKey = room.primaryImageKey
        roomDoNotDisturb = room.doNotDisturb ?: false
    }
}
