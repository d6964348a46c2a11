/*
 * Writes the logging-enabled flag through DiagnosticsInfo and returns its Completable unchanged.
 * DiagnosticsRobot subscribes to it with false whenever storage permission is reported as not
 * granted.
 */
package com.gardatix.phoenix.diagnosticslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.diagnosticslib.DiagnosticsInfo
import io.reactivex.Completable

class SetLoggingEnabled(private val diagnosticsInfo: DiagnosticsInfo) : CommandUseCaseWithParam<Boolean> {

    override operator fun invoke(param: Boolean): Completable =
        diagnosticsInfo.setLoggingEnabled(param)
}
