/*
 * Contract for reading the diagnostics logging flag as a stream and changing it.
 */
package com.gardatix.phoenix.diagnosticslib

import io.reactivex.Completable
import io.reactivex.Flowable

interface DiagnosticsInfo {

    fun isLoggingEnabled(): Flowable<Boolean>

    fun setLoggingEnabled(isEnabled: Boolean): Completable

}
