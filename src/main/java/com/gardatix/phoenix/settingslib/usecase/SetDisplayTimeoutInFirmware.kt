/*
 * Sends the chosen display timeout to the touchpanel source as the whole TimeoutSelectionValue,
 * unlike SetDisplayTimeoutImpl, which passes only the numeric timeout to the screensaver use case.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.settingslib.source.TouchpanelSource
import com.gardatix.phoenix.touchpanelsettingslib.model.TimeoutSelectionValue

import io.reactivex.Completable

class SetDisplayTimeoutInFirmware(
    private val touchpanelSource: TouchpanelSource
) : CommandUseCaseWithParam<TimeoutSelectionValue> {
    override fun invoke(param: TimeoutSelectionValue): Completable =
        touchpanelSource.setDisplayTimeout(param)
}
