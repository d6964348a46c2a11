/*
 * Passes the timeout value to ScreensaverSource without checking it.
 * QueryShouldRunScreensaverTimer requires a timeout above zero, so zero or a negative value keeps
 * the countdown from running.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource

import io.reactivex.Completable

class SetScreensaverTimeoutValue(private val screensaverSource: ScreensaverSource) : CommandUseCaseWithParam<Long> {

    override operator fun invoke(param: Long): Completable {
        return screensaverSource.setTimeoutValue(param)
    }
}
