/*
 * Drives the sleep timer screen for one media item. It streams the stored timer info into view
 * state and turns user choices into set or cancel commands. Each choice pulses an interaction
 * tracker. While any interaction id is active, the rendered sleep time is null, so the view keeps
 * the user's value. The same timer stream also closes the screen once the room reports that it is
 * powered off.
 */
package com.gardatix.phoenix.sleeptimer.ui

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.SleepTimerInfo
import com.gardatix.phoenix.mediacompositelib.usecase.CancelPreferredSleepTimer
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredSleepTimerInfo
import com.gardatix.phoenix.mediacompositelib.usecase.SetPreferredSleepTimer
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.sleeptimer.SLEEP_TIMER_OFF_VALUE
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

private const val SLEEP_TIMER_INTERACTION_ID = 1

internal class SleepTimerPresenter(
    mediaId: MediaId,
    queryPreferredSleepTimerInfo: QueryPreferredSleepTimerInfo,
    private val setPreferredSleepTimer: SetPreferredSleepTimer,
    private val cancelPreferredSleepTimer: CancelPreferredSleepTimer,
    private val timerInteractionTracker: InteractionTracker
) : BasePresenter<SleepTimerContract.View, SleepTimerViewState, MainRouter>(),
    SleepTimerContract.Presenter {

    override fun setSleepTimer(timerValue: Long) {
        // The pulse comes first so the user counts as interacting before the command runs. The
        // combine in onStart uses that flag to hold back incoming sleep times.
        timerInteractionTracker.pulseInteraction(SLEEP_TIMER_INTERACTION_ID)
        runCommand(
            when (timerValue) {
                // The off value cancels the timer. Every other value is passed on as an Int.
                SLEEP_TIMER_OFF_VALUE -> cancelPreferredSleepTimer(media)
                else -> setPreferredSleepTimer(
                    SetPreferredSleepTimer.Params(
                        media,
                        timerValue.toInt()
                    )
                )
            }
        )
    }

    private val media = mediaId
    /**
     * distinctUntilChanged drops repeated equal info, so equal emissions cause no redundant view
     * updates. This one stream feeds both subscriptions made in onStart.
     */
    private val sleepTimerInfo: Flowable<SleepTimerInfo> =
        queryPreferredSleepTimerInfo(media)
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun initialViewState(): SleepTimerViewState =
        SleepTimerViewState("", 0L)

    override fun onStart() {
        query(
            Flowable.combineLatest(
                sleepTimerInfo,
                timerInteractionTracker.interactionIds().map { it.isNotEmpty() },
                BiFunction { sleepTimerInfo: SleepTimerInfo, isUnderInteraction: Boolean ->
                    { viewState: SleepTimerViewState ->
                        viewState.roomName = sleepTimerInfo.roomName
                        viewState.sleepTime =
                            when (isUnderInteraction) {
                                true -> null
                                false -> sleepTimerInfo.sleepTimeRemaining
                            }
                    }
                }
            )
        )

        // Only the first powered-off emission triggers routing, which marks this screen's back
        // stack entry for closing. Later emissions are ignored.
        addDisposable(
            sleepTimerInfo
                .filter { !it.isRoomPoweredOn }
                .firstElement()
                .subscribeOn(getBackgroundScheduler())
                .subscribe(
                    { dispatchRoutingAction { it.markForClosing(SleepTimerContract.BACK_STACK_TAG) } },
                    ::logError
                )
        )
    }
}
