/*
 * Reports to ScreensaverSource that screensaver settings were migrated, always passing true. The
 * info line is logged only after the returned Completable completes, so an error skips it.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource

import io.reactivex.Completable

import timber.log.Timber

class ReportScreensaverSettingsMigration(private val screensaverSource: ScreensaverSource) : CommandUseCase {

    override operator fun invoke(): Completable {
        return screensaverSource.reportSettingsMigration(true)
            .doOnComplete { Timber.i("Screensaver settings were migrated from FW") }
    }
}
