/*
 * Builds one shared stream of pools paired with their current state, sorted by name. The stream
 * first checks whether version ONE of the pool/spa API is supported. If it is, the stream combines
 * the pool list with the state list and keeps only pools that have a state. The chain is built
 * once, when the object is constructed, and every caller of invoke gets the same replayed stream.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.poolslib.model.PoolList
import com.gardatix.phoenix.poolslib.model.PoolStateList
import com.gardatix.phoenix.poolslib.model.PoolWithState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryPoolsWithState constructor(
    queryPoolStates: QueryPoolStates,
    queryPools: QueryPools,
    queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<List<PoolWithState>> {
    private val poolsWithStates: Flowable<List<PoolWithState>> =
        queryIsApiSupported(
            QueryIsApiSupported.Param(
                RpcApiType.POOL_SPA,
                RpcApiVersions.PoolSpa.ONE.value
            )
        )
            .switchMap { result ->
                when (result) {
                    // While not connected, this emits nothing, and switchMap cancels the previous
                    // inner stream, so no list arrives until the support result changes.
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                    QueryIsApiSupported.Result.ApiSupported -> {
                        // Emits only after both pools and states have produced a value, then again
                        // whenever either one changes.
                        Flowable.combineLatest<PoolList, PoolStateList, List<PoolWithState>>(
                            queryPools(),
                            queryPoolStates(),
                            BiFunction { poolList, states -> poolList.toPoolsWithStates(states) }
                        )
                    }
                    QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(emptyList())
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    private val comparator =
        NaturalStringComparator<PoolWithState> { pool -> pool.pool.name }

    override fun invoke(): Flowable<List<PoolWithState>> = poolsWithStates

    private fun PoolList.toPoolsWithStates(states: PoolStateList): List<PoolWithState> {
        // Keyed by poolId; if two states share an id, associate keeps the last one.
        val map = states.poolStatesList.associate { Pair(it.poolId, it) }

        // Pools without a known state are left out
        return pools.asSequence()
            .filter { pool -> map.containsKey(pool.id) }
            .map { pool ->
                PoolWithState(pool, map.getValue(pool.id))
            }.sortedWith(comparator).toList()
    }
}
