/*
 * Narrows the shared list of pools with state to the one pool whose id matches the parameter.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.poolslib.model.PoolWithState

import io.reactivex.Flowable

class QueryPoolWithState constructor(
    private val queryPoolsWithState: QueryPoolsWithState
) : QueryUseCaseWithParam<@JvmSuppressWildcards Int, @JvmSuppressWildcards PoolWithState> {

    /**
     * An id that is not in the list maps to PoolWithState.EMPTY instead of ending the stream, and
     * distinctUntilChanged drops updates where this pool's entry is unchanged.
     */
    override fun invoke(param: Int): Flowable<PoolWithState> =
        queryPoolsWithState().map { poolsWithStates ->
            poolsWithStates.firstOrNull { it.pool.id == param } ?: PoolWithState.EMPTY
        }.distinctUntilChanged()

}
