/*
 * Exposes the custom device list, gated on whether the custom devices API is supported at version
 * ONE. If it is supported, the list is read from the optimistic source; if not, an empty list is
 * emitted. If not connected, the stream switches to one that never emits, so no new list appears
 * until the support result changes.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.customdeviceslib.model.DeviceList
import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSource

import io.reactivex.Flowable

class QueryCustomDevices(
    private val optimisticCustomDevicesSource: OptimisticCustomDevicesSource,
    queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<DeviceList> {

    /**
     * Built once per instance, so every invoke call returns this same shared stream rather than
     * starting a new support check.
     */
    private val devices = queryIsApiSupported(
        QueryIsApiSupported.Param(
            RpcApiType.CUSTOM_DEVICES,
            RpcApiVersions.CustomDevices.ONE.value
        )
    )
        .switchMap {
            when (it) {
                QueryIsApiSupported.Result.ApiSupported -> optimisticCustomDevicesSource.devices()
                QueryIsApiSupported.Result.ApiNotSupported -> DeviceList.EMPTY.asFlowable<DeviceList>()
                QueryIsApiSupported.Result.NotConnected -> Flowable.never<DeviceList>()
            }
        }
        .distinctUntilChanged()
        .shareReplayLatest()

    override operator fun invoke(): Flowable<DeviceList> = devices

}
