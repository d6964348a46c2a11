/*
 * Forwards the Boolean wake-on-hardkey flag to the touchpanel source's setWakeOnHardkey and
 * returns the resulting Completable without subscribing or adding handling.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Completable

class SetHardkeyWakeInFirmware(
    private val touchpanelSource: TouchpanelSource
) : CommandUseCaseWithParam<Boolean> {
    override fun invoke(param: Boolean): Completable =
        touchpanelSource.setWakeOnHardkey(param)
}
