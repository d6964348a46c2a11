/*
 * Publishes one shared stream saying whether the pool and spa subsystem can be used. That needs
 * pool API version one to be supported and at least one pool to be configured. The API support
 * result picks which inner stream feeds the output, and repeated equal values are dropped before
 * sharing.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.poolslib.source.PoolsSource

import io.reactivex.Flowable

class QueryPoolsSubsystemIsConfiguredAndAvailable(
    poolsSource: PoolsSource,
    queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<Boolean> {
    /**
     * Built once per instance, so every invoke call returns this same stream.
     */
    private val poolsSubsystemIsConfiguredAndAvailable: Flowable<Boolean> =
        queryIsApiSupported(QueryIsApiSupported.Param(RpcApiType.POOL_SPA, RpcApiVersions.PoolSpa.ONE.value))
            .switchMap { isPoolApiSupported ->
                when (isPoolApiSupported) {
                    // Emits nothing, so losing the connection never produces a false value on its
                    // own.
                    QueryIsApiSupported.Result.NotConnected ->
                        Flowable.never()
                    QueryIsApiSupported.Result.ApiSupported ->
                        poolsSource.pools().map { it.pools.isNotEmpty() }
                    // An unsupported API gives a single false and ends that inner stream.
                    QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<Boolean> = poolsSubsystemIsConfiguredAndAvailable
}
