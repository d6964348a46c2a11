/*
 * Streams the list of active interrupts, gated on interrupts API version TWO. While disconnected
 * nothing is emitted; when supported, the source's live list is followed; when unsupported, one
 * empty list is emitted. switchMap drops the previous inner stream whenever the support status
 * changes.
 */
package com.gardatix.phoenix.interruptslib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported.Result.ApiNotSupported
import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported.Result.ApiSupported
import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported.Result.NotConnected
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.interruptslib.model.InterruptList
import com.gardatix.phoenix.interruptslib.source.InterruptsSource
import io.reactivex.Flowable
import timber.log.Timber

class QueryActiveInterupts(
        interruptsSource: InterruptsSource,
        queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<InterruptList> {
    /**
     * Built once per instance and shared, so every invoke returns this same Flowable.
     * distinctUntilChanged compares lists with equals, so a reconnect that yields an identical
     * list emits nothing new.
     */
    private val activeInterrupts =
            queryIsApiSupported(QueryIsApiSupported.Param(
                    RpcApiType.INTERRUPTS,
                    RpcApiVersions.Interrupts.TWO.value))
                    .switchMap {
                        when (it) {
                            // Flowable.never() emits nothing and never completes, so subscribers
                            // keep their last value until the connection returns.
                            NotConnected -> Flowable.never()
                            ApiSupported -> interruptsSource.activeInterrupts()
                            // If the source later reports an empty list after support appears,
                            // distinctUntilChanged suppresses it as a repeat of this one.
                            ApiNotSupported -> Flowable.just(InterruptList(emptyList()))
                        }
                    }
                    .distinctUntilChanged()
                    .shareReplayLatest()
                    .doOnNext { Timber.i("Active Interrupts: ${it.interrupts}") }

    override fun invoke(): Flowable<InterruptList> = activeInterrupts
}
