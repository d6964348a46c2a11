/*
 * Reports whether the connected system supports version THREE of the INTERRUPTS API, which is used
 * here as the do-not-disturb capability.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType

import io.reactivex.Flowable

class QuerySupportsRoomDoNotDisturb constructor(
    queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<Boolean> {

    /**
     * Built once when the instance is constructed and then shared, so every invoke returns this
     * same Flowable.
     */
    private val result = queryIsApiSupported(QueryIsApiSupported.Param(RpcApiType.INTERRUPTS, RpcApiVersions.Interrupts.THREE.value))
        .map {
            when (it) {
                // A missing connection reads as unsupported, so subscribers cannot tell it apart
                // from ApiNotSupported.
                QueryIsApiSupported.Result.NotConnected -> false
                QueryIsApiSupported.Result.ApiNotSupported -> false
                QueryIsApiSupported.Result.ApiSupported -> true
            }
        }
        .distinctUntilChanged()
        .shareReplayLatest()

    override operator fun invoke(): Flowable<Boolean> = result
}
