/*
 * Reacts to interrupt events by playing chimes, showing messages and routing to popups or a
 * security page. The background streams are started in onBootUp; both look up the matching
 * interrupt status from a single snapshot of queryInterrupts(), optionally start a chime, then
 * show UI. One-off events chime once and show a message. Changes to the first active interrupt
 * close any popup, stop chimes tracked in activeChimeDisposable, then chime and show a popup or
 * navigation. onDestroy clears those tracked chimes and stops the audio service.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.robot

import com.gardatix.audiofileservicelib.services.audio.AudioService
import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.interruptscompositelibskeleton.source.InterruptsPopupChimeSource
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterrupts
import com.gardatix.phoenix.interruptslib.model.EventType
import com.gardatix.phoenix.interruptslib.model.Interrupt
import com.gardatix.phoenix.interruptslib.usecase.QueryActiveInterupts
import com.gardatix.phoenix.interruptslib.usecase.QueryInterruptEvent
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

internal class MobileInterruptEventRobot(
    private val queryInterruptEvent: QueryInterruptEvent,
    private val queryActiveInterupts: QueryActiveInterupts,
    private val queryInterrupts: QueryInterrupts,
    private val interruptsPopupChimeSource: InterruptsPopupChimeSource,
    private val audioService: AudioService,
    private val routingActionsDispatcher: RoutingActionsDispatcher<MainRouter>,
    private val backgroundScheduler: Scheduler
) : BaseRobot() {

    /**
     * Holds only the chimes started for the current active interrupt, so they can be cleared when
     * the active interrupt changes or on destroy.
     */
    private val activeChimeDisposable = CompositeDisposable()
    override fun onBootUp() {
        // For each event id, takes a snapshot of interrupt statuses. Any error ends this
        // subscription after being logged.
        compositeDisposable.add(
            queryInterruptEvent()
                .flatMapCompletable { eventId ->
                    queryInterrupts().firstOrError()
                        .flatMapCompletable { interruptStatusList ->
                            val interruptStatus = interruptStatusList.firstOrNull {
                                // The first status whose interrupt id matches is used, so
                                // duplicate ids beyond the first are ignored.
                                it.interrupt.id == eventId
                            }
                            // An unknown id produces no chime and no message.
                            if (interruptStatus != null) {
                                (if (interruptStatus.isEnabled)
                                    Completable.fromAction {
                                        // The returned handle is not kept, so this one-shot chime
                                        // is not cleared by activeChimeDisposable.
                                        interruptsPopupChimeSource.startChime(
                                            interruptStatus.interrupt,
                                            shouldRepeat = false
                                        )
                                    }
                                else
                                    Completable.complete()
                                        ).andThen(
                                            Completable.fromAction {
                                                // The message is shown even when the interrupt is
                                                // disabled; only the chime depends on isEnabled.
                                                MessageService.showMessage(interruptStatus.interrupt.message)
                                            }
                                        )
                            } else {
                                Completable.complete()
                            }
                        }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({
                    // do nothing
                }, {
                    // Errors here reach only this handler; the active-interrupt subscription below
                    // keeps running.
                    Timber.e(it, "Error while  handling interrupt event")
                })
        )
        // Only the first active interrupt matters, with Interrupt.EMPTY when none is active.
        // distinctUntilChanged relies on Interrupt equality, so handling runs only when that first
        // interrupt changes.
        compositeDisposable.add(
            queryActiveInterupts()
                .map { it.interrupts.firstOrNull() ?: Interrupt.EMPTY }
                .distinctUntilChanged()
                .flatMapCompletable { eventActive ->
                    routingActionsDispatcher.dispatch {
                        // Closing the previous popup and stopping its chimes happens before the
                        // lookup, so an empty list still tears down the old UI.
                        closePopup()
                    }
                    activeChimeDisposable.clear()
                    queryInterrupts().firstOrError()
                        .flatMapCompletable { interruptStatusList ->
                            val interruptStatus = interruptStatusList.firstOrNull {
                                // Matches on the id of the new active interrupt.
                                it.interrupt.id == eventActive.id
                            }
                            if (interruptStatus != null) {
                                (if (interruptStatus.isEnabled)
                                    Completable.fromAction {
                                        // A duration of -1 makes the chime repeat until cleared.
                                        // For example, duration 30 plays once.
                                        activeChimeDisposable.add(
                                            interruptsPopupChimeSource.startChime(
                                                eventActive,
                                                shouldRepeat = eventActive.duration == -1
                                            )
                                        )
                                    }
                                else
                                    Completable.complete()
                                        ).andThen(
                                            Completable.fromAction(handleActiveInterruptEvent(eventActive))
                                        )
                            } else {
                                Completable.complete()
                            }
                        }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({
                    // do nothing
                }, {
                    Timber.e(it, "Error while  handling interrupt event")
                })
        )
    }

    /**
     * All routing goes through a single dispatch call.
     */
    private fun handleActiveInterruptEvent(eventActive: Interrupt): () -> Unit = {
        routingActionsDispatcher.dispatch {
            // ENTRY_DELAY interrupts navigate to the security page instead of showing a popup.
            if (eventActive.eventType == EventType.ENTRY_DELAY) {
                interruptsPopupChimeSource.navigateToSecurityPage(eventActive, routingActionsDispatcher)
            } else {
                // The popup receives activeChimeDisposable, so it can share control of the chimes
                // started for this interrupt.
                showPopupMessage(
                    interruptsPopupChimeSource.createInterruptsPopup(
                        eventActive,
                        activeChimeDisposable,
                        routingActionsDispatcher
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        // Clearing disposes the repeating chimes before the audio service is stopped.
        activeChimeDisposable.clear()
        audioService.stop()
    }

}
