/*
 * Publishes one shared stream saying whether the lights subsystem can be used. That needs lights
 * API version one to be supported and at least one light load to be configured. The API support
 * result picks which inner stream feeds the output, and repeated equal values are dropped before
 * sharing.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.lightslib.source.LightsSource

import io.reactivex.Flowable

class QueryLightSubsystemIsConfiguredAndAvailable(
    lightsSource: LightsSource,
    queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<Boolean> {
    /**
     * Built once per instance, so every invoke call returns this same stream.
     */
    private val lightSubsystemIsConfiguredAndAvailable: Flowable<Boolean> =
        queryIsApiSupported(QueryIsApiSupported.Param(RpcApiType.LIGHTS, RpcApiVersions.Lights.ONE.value))
            .switchMap { isLightApiSupported ->
                when (isLightApiSupported) {
                    // Emits nothing, so losing the connection never produces a false value on its
                    // own.
                    QueryIsApiSupported.Result.NotConnected ->
                        Flowable.never()
                    QueryIsApiSupported.Result.ApiSupported ->
                        lightsSource.lightLoads().map { it.loads.isNotEmpty() }
                    // An unsupported API gives a single false and ends that inner stream.
                    QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<Boolean> = lightSubsystemIsConfiguredAndAvailable
}
