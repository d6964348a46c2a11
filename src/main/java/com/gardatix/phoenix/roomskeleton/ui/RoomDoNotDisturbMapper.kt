/*
 * Reads a room's do-not-disturb flag, treating a null value as false.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.roomlib.model.Room
import io.reactivex.functions.Function

internal object RoomDoNotDisturbMapper : Function<Room, Boolean> {
    override fun apply(it: Room) = it.doNotDisturb ?: false
}
