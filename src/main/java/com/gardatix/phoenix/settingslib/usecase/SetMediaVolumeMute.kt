/*
 * Calls the touchpanel source's setMediaMute with the given flag, the same path as SetMediaMute,
 * and returns the Completable without extra handling.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Completable

class SetMediaVolumeMute(
    private val touchpanelSource: TouchpanelSource
) : CommandUseCaseWithParam<Boolean> {
    override fun invoke(param: Boolean): Completable =
        touchpanelSource.setMediaMute(param)
}
