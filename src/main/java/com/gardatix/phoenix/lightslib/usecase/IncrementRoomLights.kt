/*
 * Steps one room's lights up by wrapping the room id in a one-element array for
 * LightsSource.incrementRooms and returning its Completable.
 */
package com.gardatix.phoenix.lightslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.lightslib.source.LightsSource

import io.reactivex.Completable

@Mockable
class IncrementRoomLights(private val lightsSource: LightsSource) :
    CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int): Completable =
        lightsSource.incrementRooms(roomIdList = intArrayOf(param))
}
