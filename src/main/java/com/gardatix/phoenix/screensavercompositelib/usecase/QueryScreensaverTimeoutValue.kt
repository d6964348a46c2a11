/*
 * Exposes the screensaver timeout as a Long from the source, emitting only on change and applying
 * shareReplayLatest; no unit or range conversion happens here.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource

import io.reactivex.Flowable

class QueryScreensaverTimeoutValue(
    private val screensaverSource: ScreensaverSource
) : QueryUseCase<Long> {

    override fun invoke(): Flowable<Long> {
        return screensaverSource.timeoutValue()
            .distinctUntilChanged().shareReplayLatest()
    }
}
