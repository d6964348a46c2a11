/*
 * Reports whether shades can be shown: true only when the server supports version one of the
 * shades API and the shades source lists at least one shade. The Flowable is built once in init
 * and returned by every invoke.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.shadeslib.source.ShadesSource
import io.reactivex.Flowable

class QueryShadesSubsystemIsConfiguredAndAvailable(
    shadesSource: ShadesSource,
    queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<Boolean> {

    private val shadesSubsystemIsConfiguredAndAvailable: Flowable<Boolean>

    override fun invoke(): Flowable<Boolean> {
        return shadesSubsystemIsConfiguredAndAvailable
    }

    init {
        shadesSubsystemIsConfiguredAndAvailable = queryIsApiSupported.invoke(
            QueryIsApiSupported.Param(
                RpcApiType.SHADES,
                RpcApiVersions.Shades.ONE.value
            )
        )
            .switchMap { isShadesApiSupported ->
                when (isShadesApiSupported) {
                    // Disconnection emits nothing and cancels the previous inner stream through
                    // switchMap, so subscribers are not sent false just because the connection was
                    // lost.
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                    QueryIsApiSupported.Result.ApiSupported -> shadesSource.shades().map { it.shades.isNotEmpty() }
                    QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()
    }
}
