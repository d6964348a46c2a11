/*
 * Implements the SetDoNotDisturb contract by forwarding the Boolean flag to the touchpanel source
 * and returning its Completable; the use case never subscribes itself.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.settingslib.source.TouchpanelSource
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDoNotDisturb

import io.reactivex.Completable

class SetDoNotDisturbImpl(
    private val touchpanelSource: TouchpanelSource
) : SetDoNotDisturb {

    override operator fun invoke(param: Boolean): Completable =
        touchpanelSource.setDoNotDisturb(param)
}
