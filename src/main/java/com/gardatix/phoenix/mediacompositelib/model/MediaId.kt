/*
 * Identifies media by exactly one of a room id or a group id, plus an optional endpoint id.
 */
package com.gardatix.phoenix.mediacompositelib.model

open class MediaId(
    val roomId: Int? = null,
    val groupId: Int? = null,
    val endpointId: Int? = null
) {

    /**
     * Together these two checks make construction fail unless exactly one of roomId and groupId is
     * set.
     */
    init {
        require(roomId != null || groupId != null) {
            "RoomId and groupId can't be both null at the same time."
        }
        require(roomId == null || groupId == null) {
            "RoomId and groupId can't be both present at the same time."
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> fold(roomAction: (Int) -> T?, groupAction: (Int) -> T): T {
        val room = roomId
        // groupId!! cannot fail here because init ensures groupId is set whenever roomId is null;
        // the unchecked cast lets roomAction's nullable result be returned as T.
        return if (room != null) roomAction(room) as T else groupAction(groupId!!)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaId

        // endpointId is left out of equals and hashCode, so ids differing only by endpoint are
        // equal.
        if (roomId != other.roomId) return false
        if (groupId != other.groupId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId ?: 0
        result = 31 * result + (groupId ?: 0)
        return result
    }
}
