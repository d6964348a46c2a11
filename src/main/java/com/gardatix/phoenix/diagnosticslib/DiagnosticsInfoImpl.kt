/*
 * Keeps the diagnostics logging flag in SharedPreferences and exposes it as a stream: the
 * processor is seeded from the stored value, which defaults to false, and each subscribed
 * setLoggingEnabled call commits the new value before pushing it to subscribers.
 */
package com.gardatix.phoenix.diagnosticslib

import android.content.SharedPreferences
import com.gardatix.phoenix.core.extension.shareReplayLatest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

const val DIAGNOSTICS_SHARED_PREFERENCES = "DiagnosticsSharedPreferences"

private const val KEY_DIAGNOSTICS_LOGGING = "diagnostics_logging"

class DiagnosticsInfoImpl(private val sharedPreferences: SharedPreferences) : DiagnosticsInfo {

    private val loggingProcessor =
        BehaviorProcessor.createDefault(sharedPreferences.getBoolean(KEY_DIAGNOSTICS_LOGGING, false))
    /**
     * distinctUntilChanged drops a set that repeats the current value, so subscribers see only
     * real changes.
     */
    private val loggingFlowable = loggingProcessor
        .distinctUntilChanged()
        .shareReplayLatest()

    override fun isLoggingEnabled(): Flowable<Boolean> {
        return loggingFlowable
    }

    override fun setLoggingEnabled(isEnabled: Boolean): Completable =
        Completable
            .fromAction {
                sharedPreferences.edit().putBoolean(KEY_DIAGNOSTICS_LOGGING, isEnabled).commit()
                loggingProcessor.onNext(isEnabled)
            }

}
