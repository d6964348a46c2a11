/*
 * Resets the screensaver countdown, then reports the screensaver as not visible and turns standby
 * mode off. A verbose log line is written once all of these steps have completed.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.SetStandByMode

import io.reactivex.Completable

import timber.log.Timber

class ResetScreensaverTimer(
    private val screensaverSource: ScreensaverSource,
    private val setStandByMode: SetStandByMode,
    private val reportScreensaverVisibilityChange: ReportScreensaverVisibilityChange
) : CommandUseCase {

    override operator fun invoke(): Completable {
        // andThen subscribes to the two follow-up calls only after resetTimer completes.
        // mergeArray subscribes to both at once, and an error from either one fails the whole
        // chain and skips the log.
        return screensaverSource.resetTimer()
            .andThen(Completable.mergeArray(
                reportScreensaverVisibilityChange(false),
                setStandByMode(false)))
            .doOnComplete { Timber.v("Reset screensaver timer") }
    }
}
