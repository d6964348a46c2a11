/*
 * Emits the current time in milliseconds straight away, then again on each clock or time-zone
 * event from TimeChangeListener.
 */
package com.gardatix.aurora.timelib.usecase

import com.gardatix.aurora.timelib.model.TimeChangeListener
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable

class QuerySystemTime constructor(
        timeChangeListener: TimeChangeListener
) : QueryUseCase<Long> {

    /**
     * The events carry no data; each one only triggers a new currentTimeMillis read. The zone
     * events are included because a zone change alters the formatted output even though the
     * milliseconds stay the same.
     */
    private val systemTime = Flowable
            .merge(
                    timeChangeListener.timeChangedEvent().startWith(Any()),
                    timeChangeListener.timeZoneChangedEvent()
            )
            .map { System.currentTimeMillis() }
            .shareReplayLatest()

    override fun invoke() = systemTime
}
