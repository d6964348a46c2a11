/*
 * Implements the SetScreensaver contract by handing the Boolean to the screensaver library's
 * EnableOrDisableScreensaver use case instead of the touchpanel source, and returns its
 * Completable.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.screensavercompositelib.usecase.EnableOrDisableScreensaver
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetScreensaver

import io.reactivex.Completable

class SetScreensaverImpl(
    private val enableOrDisableScreensaver: EnableOrDisableScreensaver
) : SetScreensaver {

    override operator fun invoke(param: Boolean): Completable =
        enableOrDisableScreensaver(param)
}
