/*
 * Sets the time format to 12-hour AM/PM when configure runs, doing the work on the background
 * scheduler and only logging a failure.
 */
package com.gardatix.phoenix.screensavercompositelib.appconfig

import com.gardatix.aurora.timelib.model.TimeFormat
import com.gardatix.aurora.timelib.usecase.SetTimeFormat
import com.gardatix.phoenix.core.appconfig.AppConfig
import io.reactivex.Scheduler
import timber.log.Timber

class TimeFormatAppConfig(
        private val setTimeFormat: SetTimeFormat,
        private val backgroundScheduler: Scheduler
) : AppConfig {
    override fun configure() {
        // The returned disposable is not kept, so nothing here can cancel the call once started.
        setTimeFormat(TimeFormat.TIME_12H_AM_PM)
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it) })
    }
}
