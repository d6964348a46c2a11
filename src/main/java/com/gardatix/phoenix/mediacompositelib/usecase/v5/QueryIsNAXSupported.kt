/*
 * Emits whether NAX is supported, which requires the media API at version SIX and a non-empty
 * media service provider list, as one stream built per instance.
 */
package com.gardatix.phoenix.mediacompositelib.usecase.v5

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderWithState
import io.reactivex.Flowable

class QueryIsNAXSupported(
    private val queryIsApiSupported: QueryIsApiSupported,
    private val queryMediaServiceProviderWithState: QueryMediaServiceProviderWithState
) : QueryUseCase<Boolean> {

    /**
     * Built once at construction, so every invoke returns this Flowable; switchMap drops the
     * previous inner stream on each new support result, e.g. ApiSupported then ApiNotSupported
     * stops watching providers and emits false.
     */
    private val isNAXSupported = queryIsApiSupported.invoke(
        QueryIsApiSupported.Param(
            RpcApiType.MEDIA,
            RpcApiVersions.Media.SIX.value
        )
    ).switchMap {
        when (it) {
            // Emits nothing until a connection is available
            QueryIsApiSupported.Result.NotConnected -> Flowable.never<Boolean>()
            QueryIsApiSupported.Result.ApiNotSupported -> false.asFlowable()
            // An empty provider list gives false, and distinctUntilChanged below drops repeats
            // such as two non-empty lists in a row.
            QueryIsApiSupported.Result.ApiSupported -> queryMediaServiceProviderWithState.invoke().map { it.isNotEmpty() }
        }
    }.distinctUntilChanged()
        .shareReplayLatest()

    override fun invoke(): Flowable<Boolean> = isNAXSupported
}
