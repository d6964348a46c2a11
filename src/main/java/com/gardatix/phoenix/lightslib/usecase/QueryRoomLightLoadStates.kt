/*
 * Narrows the shared load-state stream to one room. It combines that stream with the room's load
 * list from QueryRoomLightLoads and keeps only states whose loadId is among the room's load ids.
 * Once both streams have emitted, a new result is built whenever either one emits.
 */
package com.gardatix.phoenix.lightslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.lightslib.model.LightLoadList
import com.gardatix.phoenix.lightslib.model.LightLoadState
import com.gardatix.phoenix.lightslib.model.LightLoadStateList
import com.gardatix.phoenix.lightslib.source.LightsSource

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

@Mockable
class QueryRoomLightLoadStates(
    private val lightsSource: LightsSource,
    private val queryRoomLightLoads: QueryRoomLightLoads
) : QueryUseCaseWithParam<Int, LightLoadStateList> {

    override operator fun invoke(param: Int): Flowable<LightLoadStateList> =
        Flowable.combineLatest(
            queryRoomLightLoads(param = param),
            lightsSource.lightLoadStates(),
            BiFunction { lightLoadList: LightLoadList, lightLoadStateList: LightLoadStateList ->
                val loadStates = lightLoadStateList.loadStates.filter { lightLoadState ->
                    isInLightLoadList(lightLoadList, lightLoadState)
                }

                // Example: room loads 1 and 2 with states for loads 1 and 3 give only the state
                // for load 1. The revstamp comes from the state list, not the load list.
                LightLoadStateList(loadStates, lightLoadStateList.revstamp)
            }
        )

    /**
     * Scans the room's loads once per state, so each combination costs loads times states
     * comparisons.
     */
    private fun isInLightLoadList(
        lightLoadList: LightLoadList,
        lightLoadState: LightLoadState
    ): Boolean =
        lightLoadList.loads.any { it.id == lightLoadState.loadId }
}
