/*
 * Derives whether the climate subsystem is usable from two inputs: the support status of climate
 * API version one and, while that is supported, the live thermostat list. The combined Boolean
 * stream is created in the constructor and shared by every invoke call.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatsWithState
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import io.reactivex.Flowable

class QueryClimateSubsystemIsConfiguredAndAvailable(
    queryThermostatsWithState: QueryThermostatsWithState,
    queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<Boolean> {
    private val climateSubsystemIsConfiguredAndAvailable = queryIsApiSupported(
        QueryIsApiSupported.Param(
            RpcApiType.CLIMATE,
            RpcApiVersions.Climate.ONE.value
        )
    )
        .switchMap {
            when (it) {
                QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                QueryIsApiSupported.Result.ApiSupported ->
                    queryThermostatsWithState().map {
                        it.isNotEmpty()
                    }
                QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
            }
        }
        .distinctUntilChanged()
        .shareReplayLatest()

    override fun invoke(): Flowable<Boolean> = climateSubsystemIsConfiguredAndAvailable
}
