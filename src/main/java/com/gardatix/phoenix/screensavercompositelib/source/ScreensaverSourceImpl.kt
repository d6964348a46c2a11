/*
 * Keeps screensaver settings in private SharedPreferences and mirrors each one in an in-memory
 * processor, so readers get the current value and every later change. The migration flag, timeout,
 * enabled and hard-key-wake values are read from preferences at construction and written back
 * before they are emitted. Displayed state, timer resets and touches live only in memory. Every
 * writer is a deferred Completable that acts on each subscription, except clearScreenTimeout,
 * which emits at once.
 */
package com.gardatix.phoenix.screensavercompositelib.source

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import timber.log.Timber

private const val SHARED_PREFERENCES_NAME = "PhoenixScreensaverPreferences"

/**
 * Keys carry the file name as a prefix, for example PhoenixScreensaverPreferences_Timeout.
 */
private const val MIGRATED_SETTINGS_KEY = "$SHARED_PREFERENCES_NAME" + "_" + "MigratedSettings"
private const val DEFAULT_MIGRATED_SETTINGS_VALUE = false

private const val TIMEOUT_KEY = "$SHARED_PREFERENCES_NAME" + "_" + "Timeout"
/**
 * Used when no timeout was ever stored, so a fresh install reports a one-minute timeout.
 */
private const val DEFAULT_TIMEOUT_IN_MINUTES = 1L

private const val ENABLED_KEY = "$SHARED_PREFERENCES_NAME" + "_" + "Enabled"
private const val DEFAULT_ENABLED_VALUE = true

private const val HARD_KEY_WAKE_KEY = "$SHARED_PREFERENCES_NAME" + "_" + "HardKeyWake"
private const val DEFAULT_HARD_KEY_WAKE_VALUE = true

/**
 * Implementation of ScreensaverSource
 */
class ScreensaverSourceImpl(application: Application) : ScreensaverSource {
    /**
     * Must be declared before the processors below, because their initial values are read from it
     * during construction.
     */
    private val sharedPreferences: SharedPreferences =
        application.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * A BehaviorProcessor replays its latest value, so a new subscriber at once gets the stored
     * flag, or false if none was saved.
     */
    private val migratedScreensaverSettingsPublisher = BehaviorProcessor
        .createDefault(getSharedPreferencesValue(MIGRATED_SETTINGS_KEY, DEFAULT_MIGRATED_SETTINGS_VALUE))
    private val migratedScreensaverSettings = migratedScreensaverSettingsPublisher.serialize()

    /**
     * A PublishProcessor keeps no value, so subscribers see only resets emitted after they
     * subscribe.
     */
    private val timerResetPublisher = PublishProcessor.create<Unit>()
    private val timerReset = timerResetPublisher.serialize()

    private val timeoutValuePublisher = BehaviorProcessor
        .createDefault(getSharedPreferencesValue(TIMEOUT_KEY, DEFAULT_TIMEOUT_IN_MINUTES))
    private val timeoutValue = timeoutValuePublisher.serialize()

    private val screensaverIsEnabledPublisher = BehaviorProcessor
        .createDefault(getSharedPreferencesValue(ENABLED_KEY, DEFAULT_ENABLED_VALUE))
    private val screensaverIsEnabled = screensaverIsEnabledPublisher.serialize()

    /**
     * Not persisted; each new instance starts as not displayed.
     */
    private val screensaverIsDisplayedPublisher = BehaviorProcessor.createDefault(false)
    private val screensaverIsDisplayed = screensaverIsDisplayedPublisher.serialize()

    private val screenTouchedPublisher = PublishProcessor.create<Unit>()
    private val screenTouched = screenTouchedPublisher.serialize()

    private val shouldWakeOnHardKeyPublisher = BehaviorProcessor
        .createDefault(getSharedPreferencesValue(HARD_KEY_WAKE_KEY, DEFAULT_HARD_KEY_WAKE_VALUE))
    private val shouldWakeOnHardKey = shouldWakeOnHardKeyPublisher.serialize()

    override fun migratedSettings(): Flowable<Boolean> = migratedScreensaverSettings

    override fun onTimerReset(): Flowable<Unit> = timerReset

    override fun timeoutValue(): Flowable<Long> = timeoutValue

    override fun screensaverIsEnabled(): Flowable<Boolean> = screensaverIsEnabled

    override fun screensaverIsDisplayed(): Flowable<Boolean> = screensaverIsDisplayed

    override fun onTouchEvent(): Flowable<Unit> = screenTouched

    override fun shouldWakeOnHardKey(): Flowable<Boolean> = shouldWakeOnHardKey

    /**
     * Writes the preference first and then emits, so a subscriber that reacts by reading
     * preferences already sees the new value in memory.
     */
    override fun reportSettingsMigration(migratedSettings: Boolean) =
        Completable.fromAction {
            Timber.i("reportSettingsMigration(migratedSettings=$migratedSettings)")
            setSharedPreferencesValue(MIGRATED_SETTINGS_KEY, migratedSettings)
            migratedScreensaverSettingsPublisher.onNext(migratedSettings)
        }

    /**
     * Nothing is emitted until the returned Completable is subscribed; each subscription emits one
     * reset.
     */
    override fun resetTimer() = Completable.fromAction { timerResetPublisher.onNext(Unit) }

    override fun setTimeoutValue(timeInMinutes: Long) =
        Completable.fromAction {
            Timber.i("setTimeoutValue(timeInMinutes=$timeInMinutes)")
            setSharedPreferencesValue(TIMEOUT_KEY, timeInMinutes)
            timeoutValuePublisher.onNext(timeInMinutes)
        }

    override fun enableOrDisableScreensaver(shouldEnable: Boolean) =
        Completable.fromAction {
            Timber.i("enableOrDisableScreensaver(shouldEnable=$shouldEnable)")
            setSharedPreferencesValue(ENABLED_KEY, shouldEnable)
            screensaverIsEnabledPublisher.onNext(shouldEnable)
        }

    /**
     * Visibility is kept only in memory, unlike the settings writers.
     */
    override fun reportScreensaverVisibilityChange(isDisplayed: Boolean) =
        Completable.fromAction { screensaverIsDisplayedPublisher.onNext(isDisplayed) }

    override fun reportTouchEvent() = Completable.fromAction { screenTouchedPublisher.onNext(Unit) }

    override fun setShouldWakeOnHardKey(shouldWake: Boolean) =
        Completable.fromAction {
            Timber.i("setShouldWakeOnHardKey(shouldWake=$shouldWake)")
            setSharedPreferencesValue(HARD_KEY_WAKE_KEY, shouldWake)
            shouldWakeOnHardKeyPublisher.onNext(shouldWake)
        }

    /**
     * Resets the timer back to zero.
     */
    override fun clearScreenTimeout() {
        timerResetPublisher.onNext(Unit)
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background,
     * reporting no failure.
     */
    private fun setSharedPreferencesValue(key: String, value: Long) {
        sharedPreferences.edit()
            .putLong(key, value)
            .apply()
    }

    private fun setSharedPreferencesValue(key: String, value: Boolean) {
        sharedPreferences.edit()
            .putBoolean(key, value)
            .apply()
    }

    /**
     * Returns the default when the key is absent, for example 1 for the timeout before any
     * setTimeoutValue call.
     */
    private fun getSharedPreferencesValue(key: String, default: Long) =
        sharedPreferences.getLong(key, default)

    private fun getSharedPreferencesValue(key: String, default: Boolean) =
        sharedPreferences.getBoolean(key, default)
}
