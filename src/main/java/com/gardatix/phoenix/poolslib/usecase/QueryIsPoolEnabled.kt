/*
 * Exposes whether one pool is enabled as a stream derived from that pool's live state, emitting
 * the first value and then only when the flag changes.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

class QueryIsPoolEnabled(private val queryPoolWithState: QueryPoolWithState): QueryUseCaseWithParam<QueryIsPoolEnabled.Request, Boolean> {
    override fun invoke(param: Request): Flowable<Boolean> =
        queryPoolWithState(param.poolId)
            .map { poolWithState -> poolWithState.poolState.isEnabled }
            .distinctUntilChanged()

    data class Request(val roomId: Int, val poolId: Int)
}
