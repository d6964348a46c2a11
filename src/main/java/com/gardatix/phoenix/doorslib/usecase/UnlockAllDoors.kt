/*
 * Turns an unlock request into an OPEN command sent through SendCommandToAllDoors. The param's
 * door type and room id are copied across unchanged, and the returned Completable is that call's
 * own.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorCommandType

import io.reactivex.Completable

/**
 * Usecase to open all doors
 */
class UnlockAllDoors(private val sendCommandToAllDoors: SendCommandToAllDoors)
    : CommandUseCaseWithParam<UnlockAllDoorParam> {

    /**
     * The no-argument form passes both door type and room id as null.
     */
    operator fun invoke(): Completable {
        return invoke(UnlockAllDoorParam())
    }

    override operator fun invoke(param: UnlockAllDoorParam): Completable {
        // Arguments are positional, so their order must stay door type, room id, command type.
        return sendCommandToAllDoors(
            SendCommandToDoorsParams(
                param.doorType,
                param.roomId,
                DoorCommandType.OPEN
            )
        )
    }
}
