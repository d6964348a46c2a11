/*
 * Marks a room as hidden by forwarding the home id and room id from a HideRoomRequest to the room
 * repository and returning its Completable.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.roomlib.model.HideRoomRequest
import com.gardatix.phoenix.roomlib.repo.RoomRepository
import io.reactivex.Completable

/**
 * Marks a room as hidden.
 */
class HideRoom(private val roomRepository: RoomRepository) : CommandUseCaseWithParam<HideRoomRequest> {

    /**
     * Only homeId and roomId are read from the request, passed home first as the repository call
     * expects.
     */
    override operator fun invoke(param: HideRoomRequest): Completable {
        return roomRepository.hideRoom(param.homeId, param.roomId)
    }
}
