/*
 * Forwards the visibility flag to ScreensaverSource as given. ResetScreensaverTimer uses it to
 * report false after a timer reset, alongside turning standby mode off.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource

import io.reactivex.Completable

class ReportScreensaverVisibilityChange(private val screensaverSource: ScreensaverSource) : CommandUseCaseWithParam<Boolean> {

    override operator fun invoke(param: Boolean): Completable {
        return screensaverSource.reportScreensaverVisibilityChange(param)
    }
}
