/*
 * Puts a pool query filtered by type and room behind the same pool/spa API version check that is
 * used for the full pool list. Each invoke builds a new, unshared chain. The support result
 * chooses between no emission, the filtered query or an empty list, and repeated equal lists are
 * dropped.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.poolslib.model.PoolType
import com.gardatix.phoenix.poolslib.model.PoolWithState

import io.reactivex.Flowable

class QueryPoolsWithStateForTile constructor(
    private val queryPoolsWithStateForTypeAndRoom: QueryPoolsWithStateForTypeAndRoom,
    private val queryIsApiSupported: QueryIsApiSupported
) : QueryUseCaseWithParam<@JvmSuppressWildcards QueryPoolsWithStateForTile.Request,
        List<PoolWithState>> {
    override fun invoke(param: Request): Flowable<List<PoolWithState>> {
        return queryIsApiSupported(
            QueryIsApiSupported.Param(
                RpcApiType.POOL_SPA,
                RpcApiVersions.PoolSpa.ONE.value
            )
        )
            .switchMap { isPoolApiSupported ->
                when (isPoolApiSupported) {
                    // When the connection is lost, switchMap cancels any running pool query, and
                    // nothing new is emitted until the result changes.
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                    QueryIsApiSupported.Result.ApiSupported -> {
                        queryPoolsWithStateForTypeAndRoom(
                            QueryPoolsWithStateForTypeAndRoom.Request(
                                param.type,
                                param.roomId
                            )
                        )
                    }
                    // An unsupported API emits a single empty list instead of never emitting.
                    QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(listOf())
                }
            }
            .distinctUntilChanged()
    }

    /**
     * Its fields are passed one by one into QueryPoolsWithStateForTypeAndRoom.Request.
     */
    data class Request(
        val type: PoolType,
        val roomId: Int
    )
}
