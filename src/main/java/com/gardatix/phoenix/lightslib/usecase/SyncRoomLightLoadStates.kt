/*
 * Syncs the light load states of one room through the lights source and returns the source's
 * Completable unchanged.
 */
package com.gardatix.phoenix.lightslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.lightslib.source.LightsSource
import io.reactivex.Completable

@Mockable
class SyncRoomLightLoadStates(private val lightsSource: LightsSource) : CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int): Completable {
        // The single room id goes in as a one-element array.
        return lightsSource.syncLoadStates(intArrayOf(param))
    }
}
