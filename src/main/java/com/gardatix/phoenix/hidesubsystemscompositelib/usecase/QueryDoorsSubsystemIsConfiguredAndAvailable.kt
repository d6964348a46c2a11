/*
 * Tells whether the doors subsystem is configured and available, meaning doors API version one is
 * supported and the source holds at least one door. The stream is assembled once at construction
 * and the same instance is returned by every invoke call.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.doorslib.source.DoorsSource
import io.reactivex.Flowable

class QueryDoorsSubsystemIsConfiguredAndAvailable(
    doorsSource: DoorsSource,
    queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<Boolean> {
    private val doorsSubsystemIsConfiguredAndAvailable: Flowable<Boolean> =
        queryIsApiSupported(
            QueryIsApiSupported.Param(
                RpcApiType.DOORS,
                RpcApiVersions.Doors.ONE.value
            )
        )
            .switchMap {
                when (it) {
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                    QueryIsApiSupported.Result.ApiSupported ->
                        doorsSource.getAllDoors().map {
                            it.doors.isNotEmpty()
                        }
                    // An unsupported API yields a single false without querying the doors source;
                    // if the status later becomes supported, switchMap subscribes to the door list
                    // instead.
                    QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<Boolean> = doorsSubsystemIsConfiguredAndAvailable
}
