/*
 * Holds room groups with a revstamp that defaults to zero, as in EMPTY.
 */
package com.gardatix.phoenix.roomlib.model

data class RoomGroupList(var groups: List<RoomGroup>, var revstamp: Long = 0) {
    companion object {
        val EMPTY = RoomGroupList(emptyList())
    }
}
