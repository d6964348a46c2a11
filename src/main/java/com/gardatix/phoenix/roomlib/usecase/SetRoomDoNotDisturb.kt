/*
 * Sets a room's do-not-disturb state by passing the room id and new value from the params straight
 * to the room source, returning its Completable.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.roomlib.source.RoomSource

import io.reactivex.Completable

class SetRoomDoNotDisturb(private val roomSource: RoomSource) : CommandUseCaseWithParam<DoNotDisturbParams> {

    override fun invoke(param: DoNotDisturbParams): Completable {
        return roomSource.doNotDisturb(param.roomId, param.newDoNotDisturb)
    }
}
