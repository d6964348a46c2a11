/*
 * Exposes whether the screensaver is enabled as a Boolean stream taken unchanged from
 * TouchpanelSource.screensaverEnabled.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryScreensaverEnabledInFirmware(private val touchpanelSource: TouchpanelSource) :
    QueryUseCase<Boolean> {
    override fun invoke(): Flowable<Boolean> {
        return touchpanelSource.screensaverEnabled()
    }
}
