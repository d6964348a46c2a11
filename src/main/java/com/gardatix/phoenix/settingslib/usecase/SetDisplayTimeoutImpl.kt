/*
 * Adapts the touchpanel-settings SetDisplayTimeout contract onto the screensaver use case, so
 * choosing a display timeout sets the screensaver timeout value.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.screensavercompositelib.usecase.SetScreensaverTimeoutValue
import com.gardatix.phoenix.touchpanelsettingslib.model.TimeoutSelectionValue
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDisplayTimeout

import io.reactivex.Completable

class SetDisplayTimeoutImpl(
    private val setScreensaverTimeoutValue: SetScreensaverTimeoutValue
) : SetDisplayTimeout {

    /**
     * The selection's timeout goes through toLong() because setScreensaverTimeoutValue is called
     * with a Long; its Completable is returned as is.
     */
    override operator fun invoke(param: TimeoutSelectionValue): Completable =
        setScreensaverTimeoutValue(param.timeout.toLong())
}
