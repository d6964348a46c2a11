/*
 * Command use case that hands the brightness level to the settings source and returns its
 * Completable, with no range checking here.
 */
package com.gardatix.phoenix.touchpanelsettingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.touchpanelsettingslib.source.TouchPanelSettingsSource

import io.reactivex.Completable

class SetDisplayBrightness(private val touchPanelSettingsSource: TouchPanelSettingsSource) :
    CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int): Completable = touchPanelSettingsSource.setDisplayBrightness(param)
}
