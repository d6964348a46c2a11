/*
 * Streams every available interrupt, gated on interrupts API version ONE. When supported it
 * follows the source; when unsupported it emits one empty list; while disconnected it emits
 * nothing.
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

class QueryAvailableInterrupts(
        interruptsSource: InterruptsSource,
        private val queryIsApiSupported: QueryIsApiSupported
) : QueryUseCase<InterruptList> {

    /**
     * switchMap cancels the previous inner stream on each support change. distinctUntilChanged
     * then drops consecutive equal lists, for example an empty source list following the
     * unsupported empty list. The pipeline is created once and shared, so repeated invoke calls
     * reuse one upstream.
     */
    private val availableInterrupts =
            queryIsApiSupported(QueryIsApiSupported.Param(
                    RpcApiType.INTERRUPTS,
                    RpcApiVersions.Interrupts.ONE.value))
                    .switchMap {
                        when (it) {
                            // never() keeps the stream open without values, so the last emitted
                            // list remains the most recent one seen.
                            NotConnected -> Flowable.never()
                            ApiSupported -> interruptsSource.interrupts()
                            ApiNotSupported -> Flowable.just(InterruptList((emptyList())))
                        }
                    }
                    .distinctUntilChanged()
                    .shareReplayLatest()

    override fun invoke(): Flowable<InterruptList> = availableInterrupts
}
