/*
 * Holds rooms with a revstamp; EMPTY is flagged invalidated, unlike a default-built list.
 */
package com.gardatix.phoenix.roomlib.model

class RoomList(var rooms: List<Room>, var revstamp: Long = 0, var isInvalidated: Boolean = false) {
    companion object {
        val EMPTY = RoomList(emptyList(), isInvalidated = true)
    }
}
