/*
 * A named group of room ids, where three reserved negative ids mark built-in groups.
 */
package com.gardatix.phoenix.roomlib.model

data class RoomGroup(var id: Int, var name: String, var roomIdsInGroup: List<Int>) {
    companion object {
        const val ID_ALL = -1
        const val ID_FAVORITE = -2
        const val ID_OTHER = -3

        fun empty(allRooms: String) = RoomGroup(ID_ALL, allRooms, emptyList())

        /**
         * Any other id counts as custom, so 5 or -4 returns true.
         */
        fun isCustomRoomGroup(roomGroupId: Int): Boolean {
            return (roomGroupId != ID_ALL && roomGroupId != ID_FAVORITE && roomGroupId != ID_OTHER)
        }
    }
}
