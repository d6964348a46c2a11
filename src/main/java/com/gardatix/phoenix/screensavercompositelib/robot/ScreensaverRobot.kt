/*
 * Drives the screensaver from user and device activity through three reactive chains that start
 * together in onBootUp. The first merges touch, hard-key, timer-enable, standby-exit and occupancy
 * events into a throttled call that resets the screensaver timer. The third restarts a countdown
 * on each timer reset and navigates to the screensaver or standby when it runs out. The second
 * relaunches the Sonos app if it was active whenever the standby-or-screensaver flag turns false.
 * All three subscribe on the background scheduler and share the robot's composite disposable.
 */
package com.gardatix.phoenix.screensavercompositelib.robot

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.LaunchSonosApp
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySonosIsActive
import com.gardatix.phoenix.screensavercompositelib.usecase.NavigateToScreensaverOrStandby
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryInStandbyOrScreensaver
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryOccupancyBasedExit
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreenTouched
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreensaverTimeoutValue
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreensaverTimerReset
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryShouldRunScreensaverTimer
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryShouldWakeOnHardKey
import com.gardatix.phoenix.screensavercompositelib.usecase.ResetScreensaverTimer
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsHardKeyPressed
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryStandByMode
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ScreensaverRobot(
        private val queryScreensaverTimerReset: QueryScreensaverTimerReset,
        private val queryShouldRunScreensaverTimer: QueryShouldRunScreensaverTimer,
        private val queryInStandbyOrScreensaver: QueryInStandbyOrScreensaver,
        private val queryScreensaverTimeoutValue: QueryScreensaverTimeoutValue,
        private val queryIsHardKeyPressed: QueryIsHardKeyPressed,
        private val queryShouldWakeOnHardKey: QueryShouldWakeOnHardKey,
        private val queryScreenTouched: QueryScreenTouched,
        private val querySonosIsActive: QuerySonosIsActive,
        private val queryStandByMode: QueryStandByMode,
        private val queryOccupancyBasedExit: QueryOccupancyBasedExit,
        private val resetScreensaverTimer: ResetScreensaverTimer,
        private val navigateToScreensaverOrStandby: NavigateToScreensaverOrStandby,
        private val launchSonosApp: LaunchSonosApp,
        private val backgroundScheduler: Scheduler
) : BaseRobot() {
    /**
     * Each chain ends on its first error, which is only logged, so that chain stays stopped until
     * onBootUp runs again.
     */
    override fun onBootUp() {

        // The timer-enable and standby sources go through distinctUntilChanged before filtering.
        // As a result, only a change to true, or to false for standby, counts as activity, and
        // repeated equal values do not.
        compositeDisposable.add(Flowable.mergeArray(
                queryScreenTouched(),
                queryIsHardKeyPressed().resubscribeWhen(queryShouldWakeOnHardKey()),
                queryShouldRunScreensaverTimer().distinctUntilChanged().filter { it == true },
                queryStandByMode().distinctUntilChanged().filter { !it },
                queryOccupancyBasedExit()
        )
                .throttleFirst(TIMER_RESET_THROTTLE_WINDOW_IN_SECONDS, TimeUnit.SECONDS)
                .switchMapCompletable { resetScreensaverTimer() }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it) }))

        // Acts once each time the flag changes to false, not while it stays false.
        compositeDisposable.add(queryInStandbyOrScreensaver()
                .distinctUntilChanged()
                .filter { !it }
                .flatMapSingle {
                    // firstOrError reads a single current Sonos state. If that source completes
                    // without a value, the error ends this whole chain.
                    querySonosIsActive()
                            .firstOrError()
                }
                .flatMapCompletable { sonosIsActive ->
                    when (sonosIsActive) {
                        // Only this branch calls launchSonosApp. The false branch completes at
                        // once, so flatMapCompletable moves on without side effects.
                        true -> {
                            Timber.i("Sonos was active when we entered screensaver/standby; relaunching Sonos")
                            launchSonosApp()
                        }
                        false -> {
                            Timber.i("Sonos was not active when we entered screensaver/standby; not relaunching Sonos")
                            Completable.complete()
                        }
                    }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it) }))

        // Every time queryScreensaverTimerReset emits an item we re-subscribe to queryScreensaverTimeoutValue
        // and use a timer to navigate to the screensaver or standby after that many minutes.
        compositeDisposable.add(queryScreensaverTimerReset()
                .startWith(Unit)
                .switchMap { queryScreensaverTimeoutValue() }
                .switchMapSingle { screensaverTimeoutValue ->
                    Single.timer(screensaverTimeoutValue, TimeUnit.MINUTES)
                }
                .resubscribeWhen(queryShouldRunScreensaverTimer())
                .switchMapCompletable { navigateToScreensaverOrStandby() }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it, "Error while observing to show screensaver") }))
    }

}
