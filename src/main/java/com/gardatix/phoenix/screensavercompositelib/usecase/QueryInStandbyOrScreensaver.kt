/*
 * Exposes whether the source reports the screensaver as displayed, skipping repeated equal values
 * and applying shareReplayLatest. QueryOccupancyBasedExit reads this stream as its in-standby
 * flag.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource

import io.reactivex.Flowable

class QueryInStandbyOrScreensaver(
    private val screensaverSource: ScreensaverSource
) : QueryUseCase<Boolean> {

    override fun invoke(): Flowable<Boolean> {
        return screensaverSource.screensaverIsDisplayed()
            .distinctUntilChanged().shareReplayLatest()
    }
}
