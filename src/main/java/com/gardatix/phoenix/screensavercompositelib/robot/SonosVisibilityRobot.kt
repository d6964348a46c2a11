/*
 * On boot up, reads the first standby-or-screensaver state and reports Sonos as inactive only when
 * that state is false; when it is true, the chain completes without reporting. The chain runs on
 * the background scheduler, and its subscription goes into the inherited composite disposable.
 */
package com.gardatix.phoenix.screensavercompositelib.robot

import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ReportSonosActiveStatus
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryInStandbyOrScreensaver
import io.reactivex.Completable
import io.reactivex.Scheduler
import timber.log.Timber

/**
 * At boot up, if we weren't in standby or screensaver when we re-entered our app, we will set
 * Sonos active status to false
 */
class SonosVisibilityRobot(
    private val reportSonosActiveStatus: ReportSonosActiveStatus,
    private val queryInStandbyOrScreensaver: QueryInStandbyOrScreensaver,
    private val backgroundScheduler: Scheduler
) : BaseRobot() {
    override fun onBootUp() {
        // firstOrError takes one value and then ends, so later state changes are ignored; a stream
        // that completes empty becomes an error.
        val completable =
            queryInStandbyOrScreensaver()
                .firstOrError()
                .flatMapCompletable { isInStandbyOrScreensaver ->
                    if (!isInStandbyOrScreensaver) {
                        Timber.w("We weren't in standby or screensaver when we re-entered app; setting Sonos active status is false")
                        reportSonosActiveStatus(false)
                    } else {
                        Timber.w("We were in standby or screensaver when we re-entered app; won't change Sonos active status")
                        Completable.complete()
                    }
                }
                .subscribeOn(backgroundScheduler)
        // Errors, including a failed report, are only logged; success needs no handling.
        compositeDisposable.add(completable.subscribe({}, { Timber.e(it) }))
    }
}
