/*
 * Streams player positions for one source by merging a query made at subscription with one
 * repeated on a timer. Flowable.interval first ticks only after updateInterval seconds, and the
 * immediate query covers that gap. Each tick issues a fresh getPlayerPosition call through
 * switchMap, which drops a previous call still pending.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import io.reactivex.Flowable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

private class PositionPolling(
    private val impl: MediaPlayerAdapterRepositoryImpl,
    private val sourceId: Int
) : Function<Long, Flowable<Int>> {

    /**
     * This function returns observable, which emits position values every updateInterval seconds,
     * plus single position value at observable subscription.
     */
    override fun apply(updateInterval: Long): Flowable<Int> =
            Flowable.merge(
                    impl.mediaSubsystemSource.getPlayerPosition(sourceId).toFlowable(),
                    Flowable
                            .interval(updateInterval, TimeUnit.SECONDS)
                            .switchMap(PositionPoll())
            )

    private inner class PositionPoll : Function<Long, Flowable<Int>> {
        override fun apply(it: Long): Flowable<Int> =
                impl.mediaSubsystemSource.getPlayerPosition(sourceId).toFlowable()
    }
}
