/*
 * Emits whether a room should be shown in a home: the room must exist and its id must not be among
 * the home's hidden room ids.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.roomlib.model.Room

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class ShouldShowRoom(private val queryRoom: QueryRoom,
                     private val queryHiddenRoomIdsForHome: QueryHiddenRoomIdsForHome)
    : QueryUseCaseWithParam<ShouldShowRoom.Params, Boolean> {

    override operator fun invoke(param: Params): Flowable<Boolean> {
        // A room equal to Room.EMPTY counts as missing, so the result is true only when the room
        // is present and not hidden; distinctUntilChanged drops repeats, so a hidden-list change
        // that keeps the answer false emits nothing.
        return Flowable.combineLatest(queryRoom.invoke(param.roomId).map { it == Room.EMPTY },
                queryHiddenRoomIdsForHome.invoke(param.homeId).map { hiddenRooms -> hiddenRooms.contains(param.roomId) },
                BiFunction { notExist: Boolean, hidden: Boolean -> !notExist && !hidden })
                .distinctUntilChanged()
    }

    class Params(val homeId: Int,val roomId: Int)
}
