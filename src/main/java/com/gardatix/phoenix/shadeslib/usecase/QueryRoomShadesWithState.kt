/*
 * Pairs each shade in a room with its states keyed by channel and sorts the pairs by shade name.
 * The room's shade list and its state list are combined as either changes, the states are grouped
 * by shade id and matched to the shades, and a result equal to the last one is suppressed.
 */
package com.gardatix.phoenix.shadeslib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.shadeslib.model.ShadeList
import com.gardatix.phoenix.shadeslib.model.ShadeState
import com.gardatix.phoenix.shadeslib.model.ShadeStateList
import com.gardatix.phoenix.shadeslib.model.ShadeWithState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryRoomShadesWithState(private val queryRoomShades: QueryRoomShades,
                               private val queryRoomShadeStates: QueryRoomShadeStates) : QueryUseCaseWithParam<Int, List<ShadeWithState>> {
    /**
     * Orders the results by shade name.
     */
    private val comparator = NaturalStringComparator<ShadeWithState> { it.shade.name }

    override fun invoke(param: Int): Flowable<List<ShadeWithState>> =
            Flowable.combineLatest(
                    queryRoomShades.invoke(param),
                    queryRoomShadeStates.invoke(param),
                    BiFunction { shades: ShadeList, states: ShadeStateList -> toShadesWithStates(shades, states) })
                    .distinctUntilChanged()

    private fun toShadesWithStates(shadeList: ShadeList,
                                   shadeStateList: ShadeStateList): List<ShadeWithState> {
        val shadeStates = shadeStateList.shadeStates

        // Groups states by shadeId, so states (1, ch 0), (1, ch 1) and (2, ch 0) give shade 1 two
        // states and shade 2 one.
        val shadeStatesMap = mutableMapOf<Int, MutableList<ShadeState>>()

        shadeStates.forEach { shadeState ->
            val shadeStateList = shadeStatesMap.getOrPut(shadeState.shadeId) { mutableListOf() }
            shadeStateList.add(shadeState)
        }

        // Shades with no state are left out, and if a shade has two states on one channel,
        // associateBy keeps the later one.
        return shadeList.shades.asSequence()
                .filter { shadeStatesMap.containsKey(it.id) }
                .map { shade ->
                    ShadeWithState(shade, shadeStatesMap.getValue(shade.id).associateBy { it.channel })
                }
                .sortedWith(comparator)
                .toList()
    }
}
