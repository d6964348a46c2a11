/*
 * Turns a door type and an optional room into CLOSE commands: it reads the first door list from
 * DoorsSource, keeps the matching doors, and sends their ids back through executeDoorCommands.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorCapability
import com.gardatix.phoenix.doorslib.model.DoorCommand
import com.gardatix.phoenix.doorslib.model.DoorCommandType
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.source.DoorsSource

import io.reactivex.Completable

public class LockDoorType(private val doorsSource: DoorsSource) : CommandUseCaseWithParam<LockDoorType.LockAccessTypeParams> {

    /**
     * roomId defaults to null, which matches doors in any room.
     */
    public data class LockAccessTypeParams(val doorType: DoorType, val roomId: Int? = null)

    /**
     * Only the first emitted door list is used; if getAllDoors completes without emitting one,
     * firstOrError fails the Completable.
     */
    override fun invoke(params: LockAccessTypeParams): Completable =
            doorsSource.getAllDoors()
                    .firstOrError()
                    .map {
                        it.doors
                                .filter {
                                    // Doors without CLOSE are skipped even when type and room
                                    // match; if nothing matches, the empty list is still passed
                                    // on.
                                    it.type == params.doorType
                                            && (params.roomId == null || it.roomId == params.roomId)
                                            && it.capabilities.contains(DoorCapability.CLOSE)
                                }
                                .map { DoorCommand(it.id) }
                    }
                    .flatMapCompletable { doorsSource.executeDoorCommands(it, DoorCommandType.CLOSE) }
}
