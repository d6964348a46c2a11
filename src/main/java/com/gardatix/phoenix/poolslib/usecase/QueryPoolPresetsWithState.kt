/*
 * Joins each preset of a pool with that preset's state, taking both from the same pool-with-state
 * emission. States are looked up by preset id, and the pool's preset order is kept.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.poolslib.model.PoolPreset
import com.gardatix.phoenix.poolslib.model.PoolPresetState
import com.gardatix.phoenix.poolslib.model.PoolWithState

import io.reactivex.Flowable

class QueryPoolPresetsWithState(private val queryPoolWithState: QueryPoolWithState) :
    QueryUseCaseWithParam<QueryPoolPresetsWithState.Request, List<QueryPoolPresetsWithState.PoolPresetWithState>> {

    data class Request(val poolId: Int)

    data class PoolPresetWithState(val preset: PoolPreset, val presetState: PoolPresetState)

    /**
     * Builds a fresh list for each upstream emission. distinctUntilChanged compares whole lists,
     * so an unchanged pairing is not re-emitted.
     */
    override fun invoke(param: Request): Flowable<List<PoolPresetWithState>> =
        queryPoolWithState(param.poolId)
            .map { toPoolPresetWithState(it) }
            .distinctUntilChanged()

    private fun toPoolPresetWithState(poolWithState: PoolWithState): List<PoolPresetWithState> {
        // If two states share a preset id, associateBy keeps the last one.
        val presetIdToPresetState =
            poolWithState.poolState.poolPresetState.associateBy { it.poolPresetId }
        // Presets without a matching state are left out
        return poolWithState.pool.presets
            .filter { presetIdToPresetState.containsKey(it.id) }
            .map { PoolPresetWithState(it, presetIdToPresetState.getValue(it.id)) }
    }

}
