/*
 * Provides one do-not-disturb stream that follows the room setting when interrupts API version one
 * is supported and the touch panel setting when it is not. The stream is built once in the
 * constructor and shared, so every invoke returns the same Flowable.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.defaultroomlib.usecase.QueryRoomDoNotDisturb
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDoNotDisturb

import io.reactivex.Flowable

class QueryCompositeDoNotDisturb(
    private val queryDoNotDisturb: QueryDoNotDisturb,
    private val queryRoomDoNotDisturb: QueryRoomDoNotDisturb,
    queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<Boolean> {

    private val compositeDoNotDisturb: Flowable<Boolean> = queryIsApiSupported(
        QueryIsApiSupported.Param(
            apiType = RpcApiType.INTERRUPTS,
            version = RpcApiVersions.Interrupts.ONE.value
        )
    ).switchMap { isInterruptsSupported ->
        when (isInterruptsSupported) {
            // Switching to never cancels the previous source and emits nothing, so subscribers
            // keep the last value they received until the support result changes.
            QueryIsApiSupported.Result.NotConnected -> Flowable.never()
            QueryIsApiSupported.Result.ApiSupported -> queryRoomDoNotDisturb()
            QueryIsApiSupported.Result.ApiNotSupported -> queryDoNotDisturb()
        }
    }.distinctUntilChanged()
        .shareReplayLatest()

    override fun invoke(): Flowable<Boolean> = compositeDoNotDisturb
}
