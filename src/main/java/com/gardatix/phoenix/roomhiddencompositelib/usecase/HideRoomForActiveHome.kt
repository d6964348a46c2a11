/*
 * Hides one room, given by its id, in the currently active home by reading the active home once
 * and passing its id with the room id to HideRoom.
 */
package com.gardatix.phoenix.roomhiddencompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.roomlib.model.HideRoomRequest
import com.gardatix.phoenix.roomlib.usecase.HideRoom
import io.reactivex.Completable

class HideRoomForActiveHome(
    private val queryActiveHome: QueryActiveHome,
    private val hideRoom: HideRoom
) : CommandUseCaseWithParam<Int> {

    /**
     * Only the first active home emitted is used. If the source completes without emitting,
     * firstOrError fails the returned Completable with NoSuchElementException.
     */
    override fun invoke(param: Int): Completable =
        queryActiveHome()
            .firstOrError()
            .flatMapCompletable { activeHome ->
                hideRoom(HideRoomRequest(activeHome.id, param))
            }
}
