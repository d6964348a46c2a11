/*
 * Unhides a room in a home by passing the request's home id and room id to the room repository's
 * unhide call, returning its Completable unchanged.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.roomlib.model.HideRoomRequest
import com.gardatix.phoenix.roomlib.repo.RoomRepository

import io.reactivex.Completable

class UnhideRoom(private val roomRepository: RoomRepository):
        CommandUseCaseWithParam<HideRoomRequest> {

    override operator fun invoke(param: HideRoomRequest): Completable {
        return roomRepository.unhideRoom(param.homeId, param.roomId)
    }
}
