/*
 * Favors a room in the currently active home by taking the first active home emitted and passing
 * its id with the given room id to the favoring command.
 */
package com.gardatix.phoenix.rooms.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.roomlib.model.FavoriteRoomRequest
import com.gardatix.phoenix.roomlib.usecase.FavoriteRoom

import io.reactivex.Completable

class FavoriteRoomForActiveHome(
    private val queryActiveHome: QueryActiveHome,
    private val favoriteRoom: FavoriteRoom
) : CommandUseCaseWithParam<Int> {

    /**
     * firstOrError fails the Completable if the active-home stream completes before emitting
     * anything.
     */
    override fun invoke(param: Int): Completable =
        queryActiveHome.invoke().firstOrError()
            .flatMapCompletable { home ->
                favoriteRoom.invoke(FavoriteRoomRequest(home.id, param))
            }
}
