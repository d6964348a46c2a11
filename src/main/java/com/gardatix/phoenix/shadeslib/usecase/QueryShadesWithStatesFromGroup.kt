/*
 * Joins a group's shades with their per-channel states, but only while the shades API at version
 * TWO is reported as supported. switchMap is applied to the support results, so each new result
 * cancels the previous inner stream. While the API is supported, the latest shade list and the
 * latest state list are merged whenever either one changes, and equal consecutive results are
 * suppressed.
 */
package com.gardatix.phoenix.shadeslib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.shadeslib.model.Shade
import com.gardatix.phoenix.shadeslib.model.ShadeState
import com.gardatix.phoenix.shadeslib.model.ShadeWithState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryShadesWithStatesFromGroup(
    private val queryShadesFromGroup: QueryShadesFromGroup,
    private val queryShadeStatesFromGroup: QueryShadeStatesFromGroup,
    private val queryIsApiSupported: QueryIsApiSupported
) : QueryUseCaseWithParam<Int, List<ShadeWithState>> {
    override operator fun invoke(param: Int): Flowable<List<ShadeWithState>> =
        queryIsApiSupported(
            QueryIsApiSupported.Param(RpcApiType.SHADES, RpcApiVersions.Shades.TWO.value)
        ).switchMap {
            when(it) {
                QueryIsApiSupported.Result.ApiSupported -> Flowable.combineLatest(
                    queryShadesFromGroup(param),
                    queryShadeStatesFromGroup(param),
                    BiFunction { shadeList: List<Shade>,
                                 shadeStateList: List<ShadeState> ->
                        toShadesWithStates(shadeList, shadeStateList)
                    }).distinctUntilChanged()
                // When the API is not supported, a single empty list is emitted. When not
                // connected, nothing is emitted until a later support result arrives.
                QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(emptyList())
                QueryIsApiSupported.Result.NotConnected -> Flowable.never()
            }
        }

    /**
     * Orders the joined results by shade name using NaturalStringComparator.
     */
    private val comparator = NaturalStringComparator<ShadeWithState> { it.shade.name }

    private fun toShadesWithStates(
        shadeList: List<Shade>,
        shadeStateList: List<ShadeState>
    ) : List<ShadeWithState> {
        // Shades with no matching state are dropped. Each shade's states are keyed by channel, so
        // if two states share a channel, the later one in shadeStateList wins.
        val shadeStatesByShadeId = shadeStateList.groupBy { it.shadeId }
        return shadeList.asSequence()
            .filter { shade -> shadeStatesByShadeId.containsKey(shade.id) }
            .map { shade ->
                val states = shadeStatesByShadeId.getValue(shade.id)
                    .map { shadeState -> shadeState.channel to shadeState }
                    .toMap()
                ShadeWithState(shade, states)
            }
            .sortedWith(comparator)
            .toList()
    }
}
