package com.gardatix.phoenix.roomskeleton.model

import com.gardatix.phoenix.doorslib.model.DoorWithState

/**
 * Door state and door identity don't count toward equality; only the type does.
 */
class LockService(val doorWithState: DoorWithState) : RoomService() {
    // Two lock services are equal when their doors are of the same type.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LockService

        return doorWithState.door.type == other.doorWithState.door.type
    }

    /**
     * Hashes the type alone to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return doorWithState.door.type.hashCode()
    }
}
