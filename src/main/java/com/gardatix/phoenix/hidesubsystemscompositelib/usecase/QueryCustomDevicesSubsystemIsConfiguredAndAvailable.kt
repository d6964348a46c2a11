/*
 * Answers whether custom devices should be shown by combining support of custom devices API
 * version one with whether the source lists any device. Each status change from the support query
 * replaces the inner stream, and the result is built once per instance and returned by every
 * invoke call.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.customdeviceslib.source.CustomDevicesSource
import io.reactivex.Flowable

class QueryCustomDevicesSubsystemIsConfiguredAndAvailable(
    customDevicesSource: CustomDevicesSource,
    queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<Boolean> {

    private val customDevicesSubsystemIsConfiguredAndAvailable: Flowable<Boolean> =
        queryIsApiSupported(
            QueryIsApiSupported.Param(
                RpcApiType.CUSTOM_DEVICES,
                RpcApiVersions.CustomDevices.ONE.value
            )
        )
            .switchMap {
                when (it) {
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                    // Example: device lists that are empty, empty, then hold one device give false
                    // then true downstream, because distinctUntilChanged drops the repeated false.
                    QueryIsApiSupported.Result.ApiSupported ->
                        customDevicesSource.devices().map {
                            it.devices.isNotEmpty()
                        }
                    QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just(false)
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<Boolean> = customDevicesSubsystemIsConfiguredAndAvailable
}
