/*
 * Picks one part's state out of a pool's part-state stream, matched by part id, for callers that
 * watch a single part.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.poolslib.model.PoolPartState

import io.reactivex.Flowable

class QueryPoolPartState(private val queryPoolPartStates: QueryPoolPartStates) :
    QueryUseCaseWithParam<QueryPoolPartState.Request, PoolPartState> {

    data class Request(val poolId: Int, val poolPartId: String)

    /**
     * A missing part maps to PoolPartState.EMPTY, so the stream still emits a value.
     * distinctUntilChanged drops updates where only other parts changed.
     */
    override fun invoke(param: Request): Flowable<PoolPartState> =
        queryPoolPartStates(param.poolId).map { poolPartStates ->
            poolPartStates.firstOrNull { it.poolPartId == param.poolPartId } ?: PoolPartState.EMPTY
        }.distinctUntilChanged()
}
