/*
 * Exposes the Pyng-ready flag as one shared stream. It applies delayIf with the given delay on the
 * background scheduler to false values, drops consecutive repeats, and replays the latest value to
 * new subscribers.
 */
package com.gardatix.phoenix.crestronwrapper.usecase

import com.gardatix.phoenix.core.extension.delayIf
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher

import io.reactivex.Flowable
import io.reactivex.Scheduler

class QueryIsPyngReadyWithDelay(
    pyngReadyPublisher: PyngReadyPublisher,
    backgroundScheduler: Scheduler,
    delay: Long
) : QueryUseCase<Boolean> {

    companion object {
        const val PYNG_CONNECTIVITY_STATUS_DELAY = 2000L
        const val MEDIA_CONNECTIVITY_STATUS_DELAY = 1000L
    }

    /**
     * Built once per instance, so every invoke returns this same shared stream.
     */
    private val connectivityBarStatus = pyngReadyPublisher
        .isPyngReady()
        .delayIf({ !it }, delay, backgroundScheduler)
        .distinctUntilChanged().shareReplayLatest()

    override fun invoke(): Flowable<Boolean> = connectivityBarStatus
}
