/*
 * Ends a light ramp for one room through the lights source.
 */
package com.gardatix.phoenix.lightslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.lightslib.source.LightsSource
import io.reactivex.Completable

@Mockable
class StopRoomLightsRamp(private val lightsSource: LightsSource) : CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int): Completable {
        // The single room id is wrapped in an array because endRampRooms takes several rooms.
        return lightsSource.endRampRooms(intArrayOf(param))
    }
}
