/*
 * Declares the screensaver state contract: each Flowable reader streams a setting or event, and a
 * matching Completable writer changes it, as setTimeoutValue pairs with timeoutValue.
 */
package com.gardatix.phoenix.screensavercompositelib.source

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Source to tell us whether we should turn on screensaver and how long it should wait
 */
interface ScreensaverSource {

    fun migratedSettings(): Flowable<Boolean>

    fun onTimerReset(): Flowable<Unit>
    fun timeoutValue(): Flowable<Long>
    fun screensaverIsEnabled(): Flowable<Boolean>
    fun screensaverIsDisplayed(): Flowable<Boolean>
    fun onTouchEvent(): Flowable<Unit>
    fun shouldWakeOnHardKey(): Flowable<Boolean>

    /**
     * The Completable writers act through their returned Completable; clearScreenTimeout is the
     * only member that acts directly without returning one.
     */
    fun reportSettingsMigration(migratedSettings: Boolean): Completable
    fun resetTimer(): Completable
    fun setTimeoutValue(timeInMinutes: Long): Completable
    fun enableOrDisableScreensaver(shouldEnable: Boolean): Completable
    fun reportScreensaverVisibilityChange(isDisplayed: Boolean): Completable
    fun reportTouchEvent(): Completable
    fun setShouldWakeOnHardKey(shouldWake: Boolean): Completable

    fun clearScreenTimeout()
}
