/*
 * Exposes a Boolean stream saying whether the shades API supports version TWO, built from
 * QueryIsApiSupported. Each support result becomes a flag, and consecutive duplicates are dropped.
 * The stream is built once per instance and shared through shareReplayLatest, so every invoke call
 * returns the same Flowable.
 */
package com.gardatix.phoenix.shadeslib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType

import io.reactivex.Flowable

class QuerySupportsShadeGrouping(
    queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<Boolean> {
    private val result: Flowable<Boolean> =
        queryIsApiSupported(QueryIsApiSupported.Param(RpcApiType.SHADES, RpcApiVersions.Shades.TWO.value))
            .switchMap {
                when (it) {
                    QueryIsApiSupported.Result.ApiSupported -> true.asFlowable()
                    QueryIsApiSupported.Result.ApiNotSupported -> false.asFlowable()
                    // NotConnected emits nothing, so downstream sees no new flag while
                    // disconnected. switchMap drops this branch as soon as the next support result
                    // arrives.
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never<Boolean>()
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke(): Flowable<Boolean> = result
}
