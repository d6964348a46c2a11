/*
 * Writes the wake-on-hard-key flag through ScreensaverSource. QueryShouldWakeOnHardKey reads the
 * flag back from the same source, and its distinctUntilChanged suppresses consecutive equal
 * values.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource

import io.reactivex.Completable

class SetShouldWakeOnHardKey(private val screensaverSource: ScreensaverSource) : CommandUseCaseWithParam<Boolean> {

    override operator fun invoke(param: Boolean): Completable {
        return screensaverSource.setShouldWakeOnHardKey(param)
    }
}
