/*
 * Locks doors by delegating to SendCommandToAllDoors with the CLOSE command type, carrying over
 * the door type and room id from the parameter.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorCommandType

import io.reactivex.Completable

class LockAllDoors(private val sendCommandToAllDoors: SendCommandToAllDoors) : CommandUseCaseWithParam<LockAllDoorParam> {

    /**
     * Without arguments, both filters stay null.
     */
    operator fun invoke() : Completable {
        return invoke(LockAllDoorParam())
    }

    override operator fun invoke(param: LockAllDoorParam): Completable {
        return sendCommandToAllDoors(SendCommandToDoorsParams(param.doorType, param.roomId, DoorCommandType.CLOSE))
    }
}
