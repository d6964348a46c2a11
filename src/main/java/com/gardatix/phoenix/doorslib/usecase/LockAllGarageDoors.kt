/*
 * Closes every garage door that supports CLOSE, in one room or in all rooms, by passing
 * DoorType.GARAGE_DOOR and the room to LockDoorType.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorType

import io.reactivex.Completable

public class LockAllGarageDoors(private val lockDoorType: LockDoorType): CommandUseCaseWithParam<Int?> {
    /**
     * A null roomId turns off the room filter in LockDoorType.
     */
    override operator fun invoke(roomId: Int?): Completable =
            lockDoorType(LockDoorType.LockAccessTypeParams(DoorType.GARAGE_DOOR, roomId))

    /**
     * Lock all garage doors from all rooms
     */
    operator fun invoke(): Completable = invoke(null)
}
