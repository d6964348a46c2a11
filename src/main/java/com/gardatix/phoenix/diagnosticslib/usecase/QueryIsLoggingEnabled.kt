/*
 * Exposes the logging-enabled flag as a QueryUseCase. It returns the Flowable from
 * DiagnosticsInfo.isLoggingEnabled() directly, with no extra operators or scheduling.
 */
package com.gardatix.phoenix.diagnosticslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.diagnosticslib.DiagnosticsInfo
import io.reactivex.Flowable

class QueryIsLoggingEnabled(private val diagnosticsInfo: DiagnosticsInfo) : QueryUseCase<Boolean> {

    override operator fun invoke(): Flowable<Boolean> = diagnosticsInfo.isLoggingEnabled()
}
