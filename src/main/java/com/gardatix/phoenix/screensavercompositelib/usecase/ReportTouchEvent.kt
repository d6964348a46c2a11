/*
 * Reports a touch event by returning the Completable from ScreensaverSource directly, with no
 * logging or error handling added.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource

import io.reactivex.Completable

class ReportTouchEvent(private val screensaverSource: ScreensaverSource) : CommandUseCase {

    override operator fun invoke(): Completable {
        return screensaverSource.reportTouchEvent()
    }
}
