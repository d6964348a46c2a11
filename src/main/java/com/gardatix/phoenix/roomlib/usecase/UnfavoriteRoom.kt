/*
 * Removes a room from a home's favorites by passing the request's home id and room id to the room
 * repository, returning its Completable unchanged.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.roomlib.model.FavoriteRoomRequest
import com.gardatix.phoenix.roomlib.repo.RoomRepository

import io.reactivex.Completable

class UnfavoriteRoom(private val roomRepository: RoomRepository):
        CommandUseCaseWithParam<FavoriteRoomRequest> {

    override operator fun invoke(param: FavoriteRoomRequest): Completable {
        return roomRepository.unfavoriteRoom(param.homeId, param.roomId)
    }
}
