/*
 * Joins a room's light loads with their channel states into one list sorted by load name. invoke
 * feeds the latest load list and the latest state list through combineLatest into
 * toLightLoadsWithStates. That method matches loads to states by load id and drops any load that
 * has no state. distinctUntilChanged then suppresses results equal to the previous one.
 */
package com.gardatix.phoenix.lightslib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.lightslib.model.LightLoadList
import com.gardatix.phoenix.lightslib.model.LightLoadStateList
import com.gardatix.phoenix.lightslib.model.LightLoadWithState
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

@Mockable
class QueryRoomLightLoadsWithState(
    private val queryRoomLightLoads: QueryRoomLightLoads,
    private val queryRoomLightLoadStates: QueryRoomLightLoadStates
) : QueryUseCaseWithParam<Int, List<LightLoadWithState>> {

    /**
     * Nothing is emitted until both streams have emitted at least once; after that, each emission
     * from either stream rebuilds the whole list.
     */
    override operator fun invoke(param: Int): Flowable<List<LightLoadWithState>> =
        Flowable.combineLatest(
            queryRoomLightLoads(param),
            queryRoomLightLoadStates(param),
            BiFunction<LightLoadList, LightLoadStateList, List<LightLoadWithState>> { lightLoadList, lightLoadStateList ->
                toLightLoadsWithStates(lightLoadList, lightLoadStateList)
            })
            .distinctUntilChanged()

    private fun toLightLoadsWithStates(
        lightLoadList: LightLoadList,
        lightLoadStateList: LightLoadStateList
    ): List<LightLoadWithState> {
        // A load can report several states, so they are grouped into a list per load id; for
        // example, two states with loadId 7 give the entry 7 to a two-item list.
        val stateMap = lightLoadStateList.loadStates.groupBy { it.loadId }
        return lightLoadList.loads
            .asSequence()
            .filter { stateMap.containsKey(it.id) }
            .map {
                // If two states of a load share a channel type, associateBy keeps the later one.
                LightLoadWithState(
                    it,
                    stateMap.getValue(it.id).associateBy { it.lightChannelType }
                )
            }
            .sortedWith(comparator)
            .toList()
    }

    /**
     * Defined after the function, but only read when invoke runs, so it is already set by then.
     */
    private val comparator = NaturalStringComparator<LightLoadWithState> { it.lightLoad.name }
}
