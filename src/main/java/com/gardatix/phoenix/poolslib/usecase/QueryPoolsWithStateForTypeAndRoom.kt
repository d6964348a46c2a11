/*
 * Narrows the live pool stream from QueryPoolsWithState to the pools of one type in one room,
 * giving one list per upstream emission.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.poolslib.model.PoolType
import com.gardatix.phoenix.poolslib.model.PoolWithState

import io.reactivex.Flowable

class QueryPoolsWithStateForTypeAndRoom(private val queryPoolsWithState: QueryPoolsWithState) :
    QueryUseCaseWithParam<QueryPoolsWithStateForTypeAndRoom.Request, List<PoolWithState>> {
    data class Request(val type: PoolType, val roomId: Int)

    override fun invoke(param: Request): Flowable<List<PoolWithState>> {
        /**
         * distinctUntilChanged compares each filtered list with the last by equals, so changes to
         * other pools don't re-emit; no match gives an empty list.
         */
        return queryPoolsWithState.invoke().map { pools ->
            pools.filter {
                it.pool.type == param.type &&
                    (param.roomId == it.pool.roomId)
            }
        }.distinctUntilChanged()
    }
}
