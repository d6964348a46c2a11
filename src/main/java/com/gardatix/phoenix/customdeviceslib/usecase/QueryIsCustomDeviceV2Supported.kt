/*
 * Exposes whether the connected system reports version two of the custom devices API as supported.
 * The stream is built once per instance, and every invoke returns that same Flowable.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType

import io.reactivex.Flowable

class QueryIsCustomDeviceV2Supported(
    private val queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<Boolean> {

    /**
     * Any result other than ApiSupported maps to false. shareReplayLatest is applied so that
     * callers reuse this one upstream chain.
     */
    private val isCustomDeviceV2Supported: Flowable<Boolean> = queryIsApiSupported(
        QueryIsApiSupported.Param(RpcApiType.CUSTOM_DEVICES, RpcApiVersions.CustomDevices.TWO.value)
    )
        .map { it == QueryIsApiSupported.Result.ApiSupported }
        .distinctUntilChanged()
        .shareReplayLatest()

    override operator fun invoke(): Flowable<Boolean> = isCustomDeviceV2Supported
}
