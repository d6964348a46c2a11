/*
 * Decides whether the climate subsystem is shown by chaining three checks: the server must support
 * version one of the climate API, climate must not be hidden, and at least one thermostat with
 * state must exist. Each stage is a switchMap, so a change in an earlier stage cancels the later
 * streams and restarts them.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatsWithState
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import io.reactivex.Flowable

class ShouldShowClimateSubsystem(
    queryThermostatsWithState: QueryThermostatsWithState,
    queryIsApiSupported: QueryIsApiSupported,
    queryIsSubsystemHidden: QueryIsSubsystemHidden
) : QueryUseCase<Boolean> {

    private val shouldShowClimateSubsystem: Flowable<Boolean>

    override fun invoke(): Flowable<Boolean> {
        return shouldShowClimateSubsystem
    }

    init {
        shouldShowClimateSubsystem = queryIsApiSupported.invoke(
            QueryIsApiSupported.Param(RpcApiType.CLIMATE, RpcApiVersions.Climate.ONE.value)
        )
            .switchMap { isClimateApiSupported ->
                when (isClimateApiSupported) {
                    // When disconnected, the chain emits nothing until the support result changes.
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                    QueryIsApiSupported.Result.ApiSupported -> queryIsSubsystemHidden.invoke(QueryIsSubsystemHiddenParam(SubsystemType.CLIMATE))
                        .switchMap { isClimateHidden ->
                            if (!isClimateHidden) {
                                queryThermostatsWithState.invoke()
                                    .map { it.isNotEmpty() }
                            } else {
                                Flowable.just(false)
                            }
                        }
                    QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()
    }
}
