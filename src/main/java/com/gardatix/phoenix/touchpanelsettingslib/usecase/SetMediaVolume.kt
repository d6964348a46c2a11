/*
 * Command use case that forwards the requested volume level to the settings source unchanged and
 * returns its Completable, with no clamping.
 */
package com.gardatix.phoenix.touchpanelsettingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.touchpanelsettingslib.source.TouchPanelSettingsSource

import io.reactivex.Completable

class SetMediaVolume(private val touchPanelSettingsSource: TouchPanelSettingsSource) : CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int): Completable = touchPanelSettingsSource.setMediaVolume(param)
}
