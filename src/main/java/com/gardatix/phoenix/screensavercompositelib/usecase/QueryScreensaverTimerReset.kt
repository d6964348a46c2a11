/*
 * Forwards the source's timer-reset signals as Unit events with no filtering, so each reset
 * reaches subscribers even when several arrive in a row.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource

import io.reactivex.Flowable

class QueryScreensaverTimerReset(
    private val screensaverSource: ScreensaverSource
) : QueryUseCase<Unit> {

    override fun invoke(): Flowable<Unit> {
        return screensaverSource.onTimerReset()
    }
}
