/*
 * Passes the Int volume to setSystemVolume on the touchpanel source, just as SetSystemVolume does;
 * no range check or clamping happens here.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Completable

class SetMasterVolume(
    private val touchpanelSource: TouchpanelSource
) : CommandUseCaseWithParam<Int> {
    override fun invoke(param: Int): Completable =
        touchpanelSource.setSystemVolume(param)
}
