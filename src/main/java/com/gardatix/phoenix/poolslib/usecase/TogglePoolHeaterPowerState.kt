/*
 * Flips a pool's heater power. It takes one snapshot of the pool list, finds the pool with the
 * given id, and writes the negated isPoolOn value to its heater's first ON_OFF property through
 * SetPoolPropertyValue.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyRenderHint
import com.gardatix.phoenix.poolslib.model.PoolPartType
import com.gardatix.phoenix.poolslib.model.PoolWithState

import io.reactivex.Completable

class TogglePoolHeaterPowerState(
    private val queryPoolsWithState: QueryPoolsWithState,
    private val setPoolPropertyValue: SetPoolPropertyValue
) : CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int): Completable {
        val first = queryPoolsWithState
            .invoke()
            .firstOrError()

        // A pool id with no match, or a pool without a usable heater, hits !! on null, so the
        // Completable errors and nothing is sent.
        return first
            .map { pools -> pools.firstOrNull { it.pool.id == param } }
            .map { getSetParamsFromPool(it!!) }
            .flatMapCompletable { setPoolPropertyValue.invoke(it!!) }
    }

    private fun getSetParamsFromPool(poolWithState: PoolWithState): Param? {
        val poolId = poolWithState.pool.id
        val heater = poolWithState.pool.parts.firstOrNull { it.type == PoolPartType.HEATER }
        val propertyKey =
            heater?.properties?.firstOrNull { it.renderHint == DevicePropertyRenderHint.ON_OFF }?.key

        if (heater == null || propertyKey == null) return null

        // An unknown power state yields no params, so the Completable fails and nothing is sent
        val newValue = poolWithState.isPoolOn?.not() ?: return null
        // For example, when isPoolOn is true, the heater part is sent the string "false".
        return Param(poolId, heater.id, propertyKey, newValue.toString())
    }
}
