/*
 * Answers whether cloud relay can be used by asking whether the house API at version FOUR is
 * supported, and reduces that answer to a Boolean stream.
 */
package com.gardatix.phoenix.cloudrelayconnectwelcome.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType

import io.reactivex.Flowable

class QueryIsCloudRelaySupported(private val queryIsApiSupported: QueryIsApiSupported) : QueryUseCase<Boolean> {
    /**
     * Built once per instance, so every invoke returns the same stream; any result other than
     * ApiSupported maps to false, and distinctUntilChanged drops repeated equal values.
     */
    private val isCloudRelaySupported: Flowable<Boolean> =
        queryIsApiSupported(
            QueryIsApiSupported.Param(
                RpcApiType.HOUSE,
                RpcApiVersions.House.FOUR.value
            )
        )
            .switchMap { (it == QueryIsApiSupported.Result.ApiSupported).asFlowable() }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke() = isCloudRelaySupported
}
