/*
 * Watches a pool and emits the part with the requested id, or PoolPart.EMPTY when it is absent,
 * skipping repeated equal results.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.poolslib.model.PoolPart

import io.reactivex.Flowable

class QueryPoolPart(private val queryPoolWithState: QueryPoolWithState) :
    QueryUseCaseWithParam<QueryPoolPart.Request, PoolPart> {

    data class Request(val poolId: Int, val poolPartId: String)

    override fun invoke(param: Request): Flowable<PoolPart>
        = queryPoolWithState(param.poolId)
            .map {
                /**
                 * If several parts share the id, the first one in list order is used.
                 */
                it.pool.parts.firstOrNull { poolPart -> poolPart.id == param.poolPartId } ?: PoolPart.EMPTY
            }.distinctUntilChanged()
}
