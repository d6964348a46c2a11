/*
 * Forwards the Boolean mute flag to the touchpanel source's setMediaMute and returns that
 * Completable; SetMediaVolumeMute makes the identical call.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Completable

class SetMediaMute(
    private val touchpanelSource: TouchpanelSource
) : CommandUseCaseWithParam<Boolean> {
    override fun invoke(param: Boolean): Completable =
        touchpanelSource.setMediaMute(param)
}
