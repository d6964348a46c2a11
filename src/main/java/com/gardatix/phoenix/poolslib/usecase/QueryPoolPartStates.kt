/*
 * Turns each pool-with-state emission for one pool id into that pool's list of part states.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.poolslib.model.PoolPartState

import io.reactivex.Flowable

class QueryPoolPartStates(private val queryPoolWithState: QueryPoolWithState) :
    QueryUseCaseWithParam<Int, List<PoolPartState>> {

    /**
     * distinctUntilChanged drops emissions where the pool changed but its part-state list stayed
     * equal.
     */
    override fun invoke(param: Int): Flowable<List<PoolPartState>> =
        queryPoolWithState(param)
            .map { it.poolState.partStates }
            .distinctUntilChanged()

}
