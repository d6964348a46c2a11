/*
 * Exposes the custom device definition list, but only while the ONE version of the custom devices
 * API is reported as supported. The stream is built once per instance in a field, and every invoke
 * call returns that same stream.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinitionList
import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSource
import io.reactivex.Flowable

class QueryCustomDeviceDefinitions(
    private val optimisticCustomDevicesSource: OptimisticCustomDevicesSource,
    queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<DeviceDefinitionList> {
    private val deviceDefinitionList =
        queryIsApiSupported(
            QueryIsApiSupported.Param(
                RpcApiType.CUSTOM_DEVICES,
                RpcApiVersions.CustomDevices.ONE.value
            )
        )
            .switchMap { result ->
                when (result) {
                    // Because of switchMap, a change in support status drops the previous source;
                    // unsupported gives a single empty list, while not connected emits nothing
                    // until the status changes.
                    QueryIsApiSupported.Result.ApiSupported -> optimisticCustomDevicesSource.deviceDefinitions()
                    QueryIsApiSupported.Result.ApiNotSupported -> DeviceDefinitionList.EMPTY.asFlowable()
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke() = deviceDefinitionList
}
