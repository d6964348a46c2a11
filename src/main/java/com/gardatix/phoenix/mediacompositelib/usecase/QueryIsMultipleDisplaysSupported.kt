/*
 * Emits whether multiple displays are supported, which requires media API version four and an
 * available video endpoint. The stream is built once, when the object is constructed, and shared
 * through shareReplayLatest, so every invoke call returns that same Flowable.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryIsVideoEndPointAvailable

import io.reactivex.Flowable

class QueryIsMultipleDisplaysSupported(
        private val queryIsApiSupported: QueryIsApiSupported,
        private val queryIsVideoEndPointAvailable: QueryIsVideoEndPointAvailable
): QueryUseCase<Boolean> {

    private val isMultipleDisplaySupported = queryIsApiSupported
            .invoke(QueryIsApiSupported.Param(RpcApiType.MEDIA, RpcApiVersions.Media.FOUR.value))
            .switchMap { result ->
                when (result) {
                    // Emitting nothing here makes switchMap cancel the video endpoint query, and
                    // subscribers get no new value until the connection result changes.
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                    QueryIsApiSupported.Result.ApiSupported -> queryIsVideoEndPointAvailable.invoke()
                    // An older media API yields false without querying video endpoints.
                    QueryIsApiSupported.Result.ApiNotSupported -> false.asFlowable()
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * The same Flowable instance is returned on every call and is not rebuilt.
     */
    override fun invoke(): Flowable<Boolean> = isMultipleDisplaySupported

}
