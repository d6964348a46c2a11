/*
 * Sets master mute by calling the touchpanel source's setSystemMute, the same call SetSystemMute
 * makes, and returns its Completable untouched.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Completable

class SetMasterMute(
    private val touchpanelSource: TouchpanelSource
) : CommandUseCaseWithParam<Boolean> {
    override fun invoke(param: Boolean): Completable =
        touchpanelSource.setSystemMute(param)
}
