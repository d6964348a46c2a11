/*
 * Pairs a group's id and name with its resolved rooms; EMPTY uses id -1 and no rooms.
 */
package com.gardatix.phoenix.roomlib.model

data class RoomGroupWithRooms(
    val id: Int,
    val rooms: List<Room>,
    val name: String
) {
    companion object{
        val EMPTY = RoomGroupWithRooms(-1, emptyList(), "")
    }

    fun hasRooms() = rooms.isNotEmpty()
}
