/*
 * Marks a room as favorite by forwarding the home id and room id from a FavoriteRoomRequest to the
 * room repository and returning its Completable.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.roomlib.model.FavoriteRoomRequest
import com.gardatix.phoenix.roomlib.repo.RoomRepository
import io.reactivex.Completable

/**
 * Marks a room as favorite.
 */
class FavoriteRoom(private val roomRepository: RoomRepository) : CommandUseCaseWithParam<FavoriteRoomRequest> {

    /**
     * Only homeId and roomId are read from the request, passed home first as the repository call
     * expects.
     */
    override operator fun invoke(param: FavoriteRoomRequest): Completable {
        return roomRepository.favoriteRoom(param.homeId, param.roomId)
    }
}
