/*
 * Streams the rooms that can be interrupted, gated on interrupts API version THREE, the same
 * version PlayChime checks. While disconnected it emits nothing; when supported it follows the
 * source; when unsupported it emits an empty list. QueryInterruptableRoom builds its per-room
 * lookup on top of this stream.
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
import com.gardatix.phoenix.interruptslib.model.InterruptableRoom
import com.gardatix.phoenix.interruptslib.source.InterruptsSource
import io.reactivex.Flowable

class QueryInterruptableRooms(
        interruptsSource : InterruptsSource,
        queryIsApiSupported : QueryIsApiSupported
)  : QueryUseCase<List<InterruptableRoom>> {
    /**
     * Created once per instance and shared, so every invoke, and each QueryInterruptableRoom call,
     * reuses one upstream subscription. distinctUntilChanged compares lists by equals and skips
     * consecutive identical lists.
     */
    private val interruptableRooms =
            queryIsApiSupported(QueryIsApiSupported.Param(
                    RpcApiType.INTERRUPTS,
                    RpcApiVersions.Interrupts.THREE.value))
                    .switchMap {
                        when (it) {
                            // never() holds emissions back rather than completing, so downstream
                            // keeps its last list while offline.
                            NotConnected -> Flowable.never()
                            ApiSupported -> interruptsSource.interruptableRooms()
                            // The empty list makes QueryInterruptableRoom return EMPTY for every
                            // id.
                            ApiNotSupported -> Flowable.just(emptyList())
                        }
                    }
                    .distinctUntilChanged()
                    .shareReplayLatest()
    override fun invoke(): Flowable<List<InterruptableRoom>> = interruptableRooms
}
