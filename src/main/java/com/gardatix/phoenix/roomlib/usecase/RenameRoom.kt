/*
 * Renames a room by passing the id and new name from the params to the room source, returning its
 * Completable.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.roomlib.source.RoomSource

import io.reactivex.Completable

class RenameRoom(private val roomSource: RoomSource) : CommandUseCaseWithParam<RenameRoomParams>{
    override operator fun invoke(param: RenameRoomParams): Completable {
        return roomSource.roomRename(param.roomId, param.newName)
    }
}
