package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorType

import io.reactivex.Completable

/**
 * Locks all gates by giving command CLOSE only for doors which support CLOSE
 */
public class LockAllGates(private val lockDoorType: LockDoorType): CommandUseCaseWithParam<Int?> {
    /**
     * A null roomId is not a filter, so gates in every room are closed.
     */
    override operator fun invoke(roomId: Int?): Completable =
            lockDoorType(LockDoorType.LockAccessTypeParams(DoorType.GATE, roomId))

    /**
     * Lock all gates from all rooms
     */
    operator fun invoke(): Completable = invoke(null)
}
