/*
 * Unhides one room, given by its id, in the currently active home by reading the active home once
 * and passing its id with the room id to UnhideRoom.
 */
package com.gardatix.phoenix.roomhiddencompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.roomlib.model.HideRoomRequest
import com.gardatix.phoenix.roomlib.usecase.UnhideRoom
import io.reactivex.Completable

class UnhideRoomForActiveHome(
    private val queryActiveHome: QueryActiveHome,
    private val unhideRoom: UnhideRoom
) : CommandUseCaseWithParam<Int> {

    /**
     * The request is built as a HideRoomRequest. If the active-home source completes empty,
     * firstOrError fails the Completable with NoSuchElementException before UnhideRoom is called.
     */
    override fun invoke(param: Int): Completable =
        queryActiveHome()
            .firstOrError()
            .flatMapCompletable { activeHome ->
                unhideRoom(HideRoomRequest(activeHome.id, param))
            }
}
