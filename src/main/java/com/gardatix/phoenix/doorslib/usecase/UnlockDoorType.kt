/*
 * Opens every door of one type that lists the OPEN capability, optionally only within one room. It
 * reads the first emitted door snapshot from DoorsSource, filters it, and maps each match to a
 * DoorCommand by id. It then hands that batch to executeDoorCommands with OPEN, and completion or
 * error follows that call.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorCommand
import com.gardatix.phoenix.doorslib.model.DoorCommandType
import com.gardatix.phoenix.doorslib.model.DoorCapability
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.source.DoorsSource

import io.reactivex.Completable

/**
 * This use case retrieves all Doors implementing the OPEN capability from the given door type
 * (and room, if given) and sends them DoorCommandType.OPEN
 */

class UnlockDoorType(private val doorsSource: DoorsSource) :
    CommandUseCaseWithParam<UnlockDoorType.UnlockAccessTypeParams> {

    override operator fun invoke(params: UnlockAccessTypeParams): Completable {
        // firstOrError uses only the first emission and ignores later updates; if the stream
        // completes empty it errors instead. A null roomId matches any room.
        return doorsSource.getAllDoors().firstOrError()
            .map { allDoors ->
                allDoors.doors.filter { door ->
                    door.type == params.doorType &&
                            (params.roomId == null || door.roomId == params.roomId)
                            && door.capabilities.contains(DoorCapability.OPEN)
                }.map {
                    DoorCommand(it.id)
                }
            }.flatMapCompletable { doorCommands ->
                doorsSource.executeDoorCommands(doorCommands, DoorCommandType.OPEN)
            }
    }

    data class UnlockAccessTypeParams(
        val doorType: DoorType,
        val roomId: Int?
    )

}
