/*
 * Exposes one shared stream of custom device states that is gated on server support for version
 * ONE of the custom devices API. The support check decides, on every result, which source feeds
 * the stream.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.customdeviceslib.model.DeviceStateList
import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSource

import io.reactivex.Flowable

class QueryCustomDeviceStates(
        private val optimisticCustomDevicesSource: OptimisticCustomDevicesSource,
        queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<DeviceStateList> {

    /**
     * Built once per instance; every call to invoke returns this same Flowable rather than a new
     * query.
     */
    private val deviceStates: Flowable<DeviceStateList> =
        queryIsApiSupported(
                QueryIsApiSupported.Param(
                        apiType = RpcApiType.CUSTOM_DEVICES,
                        version = RpcApiVersions.CustomDevices.ONE.value
                )
        )
                .switchMap { result ->
                    when (result) {
                        // While not connected, nothing is emitted and the earlier source is
                        // unsubscribed, so subscribers keep the last list they received.
                        QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                        QueryIsApiSupported.Result.ApiSupported -> optimisticCustomDevicesSource.deviceStates()
                        // An unsupported API yields an empty state list instead of an error.
                        QueryIsApiSupported.Result.ApiNotSupported -> DeviceStateList.EMPTY.asFlowable()
                    }
                }
                .distinctUntilChanged()
                .shareReplayLatest()

    override fun invoke(): Flowable<DeviceStateList> {
        return deviceStates
    }
}
