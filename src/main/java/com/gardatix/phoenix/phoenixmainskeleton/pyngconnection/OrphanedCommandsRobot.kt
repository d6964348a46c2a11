/*
 * Shows a translated "home is busy" message and logs an analytics event when a tracker reports
 * orphaned commands while its connection is ready. On boot it merges two independent streams built
 * by shouldShowBusyMessage: one pairs the general tracker with its ready publisher, and the other
 * pairs the media tracker with its own publisher. The subscription is held in BaseRobot's
 * compositeDisposable.
 */
package com.gardatix.phoenix.phoenixmainskeleton.pyngconnection

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.command.PyngCommand
import com.gardatix.phoenix.crestronwrapper.command.tracker.IssuedPyngCommandsTracker
import com.gardatix.phoenix.phoenixmainskeleton.translations.AppTranslations

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * A burst of orphaned commands from one tracker produces only one report, one second after its
 * last item.
 */
private const val ORPHANED_COMMAND_GRACE_PERIOD_SECOND = 1L

class OrphanedCommandsRobot(
        private val issuedPyngCommandsTracker: IssuedPyngCommandsTracker,
        private val issuedMediaPyngCommandsTracker: IssuedPyngCommandsTracker,
        private val pyngReadyPublisher: PyngReadyPublisher,
        private val mediaPyngReadyPublisher: PyngReadyPublisher,
        private val appTranslations: AppTranslations
) : BaseRobot() {

    override fun onBootUp() {
        // An error from either stream is logged and ends the merged subscription, and nothing
        // subscribes again.
        compositeDisposable.add(
                Flowable.merge(
                        shouldShowBusyMessage(
                                commandsTracker = issuedPyngCommandsTracker,
                                pyngReadyPublisher = pyngReadyPublisher
                        ),
                        shouldShowBusyMessage(
                                commandsTracker = issuedMediaPyngCommandsTracker,
                                pyngReadyPublisher = mediaPyngReadyPublisher
                        )
                )
                        .subscribe(
                                {
                                    // Runs once per debounced burst for each tracker, so bursts on
                                    // both trackers show the message twice.
                                    Analytics.logEvent(EventName.HOME_PYNG_BUSY)
                                    MessageService.showMessage(message = appTranslations.homeIsBusy())
                                },
                                Timber::e
                        )
        )
    }

    private fun shouldShowBusyMessage(
            commandsTracker: IssuedPyngCommandsTracker,
            pyngReadyPublisher: PyngReadyPublisher
    ): Flowable<PyngCommand> {
        // switchMap drops the current tracker subscription, and any debounced item still pending,
        // whenever readiness emits. For example, if an orphan arrives at 0s and readiness turns
        // false at 0.5s, no message appears. While the publisher is not ready, Flowable.never()
        // reports nothing.
        return pyngReadyPublisher.isPyngReady()
                .switchMap { isPyngReady ->
                    if (isPyngReady) commandsTracker.orphanedCommands().debounce(ORPHANED_COMMAND_GRACE_PERIOD_SECOND, TimeUnit.SECONDS)
                    else Flowable.never()
                }
    }
}
