/*
 * Hands the Int volume unchanged to the touchpanel source's setSystemVolume and returns the
 * resulting Completable, as SetMasterVolume does, with no range check here.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Completable

class SetSystemVolume(
    private val touchpanelSource: TouchpanelSource
) : CommandUseCaseWithParam<Int> {
    override fun invoke(param: Int): Completable =
        touchpanelSource.setSystemVolume(param)
}
