/*
 * Command use case for the screensaver: invoking it passes the Boolean flag unchanged to
 * touchpanelSource and returns that source's Completable.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Completable

class EnableOrDisableScreensaverInFirmware(private val touchpanelSource: TouchpanelSource) :
    CommandUseCaseWithParam<Boolean> {
    override operator fun invoke(param: Boolean): Completable {
        return touchpanelSource.enableOrDisableScreensaver(param)
    }
}
