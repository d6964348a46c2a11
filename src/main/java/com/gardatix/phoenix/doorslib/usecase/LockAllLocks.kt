/*
 * Closes every lock with the CLOSE capability, in one room or in all rooms, by passing
 * DoorType.LOCK and the room to LockDoorType.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorType

import io.reactivex.Completable

public class LockAllLocks(private val lockDoorType: LockDoorType): CommandUseCaseWithParam<Int?> {
    /**
     * Null roomId means every room.
     */
    override operator fun invoke(roomId: Int?): Completable =
            lockDoorType(LockDoorType.LockAccessTypeParams(DoorType.LOCK, roomId))

    /**
     * Lock all locks from all rooms
     */
    operator fun invoke(): Completable = invoke(null)
}
