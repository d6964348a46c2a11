/*
 * Decides whether the screensaver countdown should run by combining six state streams and
 * recomputing the answer each time any one of them emits. The stream is built once, when the
 * object is constructed, and stored in a field, so every call to invoke returns that same
 * instance.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsOccupied
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsTouchToWakeEnabled
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsUsbConnected
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryProximitySensorState

import io.reactivex.Flowable
import io.reactivex.functions.Function6

import timber.log.Timber

class QueryShouldRunScreensaverTimer(
    queryInStandbyOrScreensaver: QueryInStandbyOrScreensaver,
    queryScreensaverTimeoutValue: QueryScreensaverTimeoutValue,
    queryProximitySensorState: QueryProximitySensorState,
    queryIsOccupied: QueryIsOccupied,
    queryIsUsbConnected: QueryIsUsbConnected,
    queryIsTouchToWakeEnabled: QueryIsTouchToWakeEnabled
) : QueryUseCase<Boolean> {

    /**
     * combineLatest emits nothing until all six sources have emitted at least once.
     * distinctUntilChanged then drops any result equal to the previous one, so subscribers see
     * only changes between true and false.
     */
    private val shouldRunScreensaverTimer = Flowable
        .combineLatest(
            queryInStandbyOrScreensaver(),
            queryScreensaverTimeoutValue(),
            queryProximitySensorState(),
            queryIsOccupied(),
            queryIsUsbConnected(),
            queryIsTouchToWakeEnabled(),
            Function6 { isDisplayed: Boolean, timeout: Long, proximityDetected: Boolean, isOccupied: Boolean, isUsbConnected: Boolean, isTouchToWakeEnabled: Boolean ->
                val result = !isDisplayed && timeout > 0 && !proximityDetected && (!isOccupied || (!isUsbConnected && isTouchToWakeEnabled))
                // The result is true only when isDisplayed is false, the timeout is positive and
                // no proximity is detected, and either the space is unoccupied or USB is
                // disconnected with touch-to-wake on. Example: with the space occupied, USB
                // disconnected and touch-to-wake on, the result is true; connecting USB flips it
                // to false.
                Timber.i("shouldRunScreensaverTimer=$result <- (isDisplayed=$isDisplayed, timeout=$timeout, " +
                        "proximityDetected=$proximityDetected, isOccupied=$isOccupied " +
                        "isUsbConnected=$isUsbConnected isTouchToWakeEnabled=$isTouchToWakeEnabled)")
                result
            }
        )
        .distinctUntilChanged()
        .shareReplayLatest()

    override operator fun invoke(): Flowable<Boolean> {
        return shouldRunScreensaverTimer
    }
}
