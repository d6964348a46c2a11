/*
 * Holds a room's display state as four flags and two optional status texts, plus a shared
 * placeholder.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

data class RoomStatus(
    val roomId: Int,
    val isRoomEmpty: Boolean,
    val isAllOffline: Boolean,
    val isAllOff: Boolean,
    val isUnknown: Boolean,
    val primaryStatus: String?,
    val secondaryStatus: String?
) {
    companion object {
        /**
         * The placeholder has roomId -1, every flag false and both texts null.
         */
        val EMPTY = RoomStatus(-1, false, false, false, false,
            null, null)
    }
}
