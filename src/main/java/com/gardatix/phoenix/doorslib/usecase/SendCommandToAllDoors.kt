/*
 * Sends param.commandType to every door matching the optional type and room filters, as one batch
 * of DoorCommands built from the ids in a single read of the door list.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorCommand
import com.gardatix.phoenix.doorslib.source.DoorsSource

import io.reactivex.Completable

class SendCommandToAllDoors(private val doorsSource: DoorsSource) : CommandUseCaseWithParam<SendCommandToDoorsParams> {
    override fun invoke(param: SendCommandToDoorsParams): Completable {
        val doorTypeFilter = param.doorType
        val roomIdFilter = param.roomId

        // A null filter matches any door; firstOrError uses only the first emitted list and errors
        // if none arrives.
        return doorsSource
                .getAllDoors()
                .map { doorList -> doorList.doors
                        .filter {
                            (doorTypeFilter == null || (doorTypeFilter == it.type)) &&
                                    (roomIdFilter == null || (roomIdFilter == it.roomId))
                        }
                }.firstOrError()
                .map { doorList -> doorList.map { door -> DoorCommand(door.id) } }
                .flatMapCompletable { commands -> doorsSource.executeDoorCommands(commands, param.commandType) }
    }
}
