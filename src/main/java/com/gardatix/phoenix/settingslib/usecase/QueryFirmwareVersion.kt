/*
 * Exposes the touchpanel firmware version by forwarding TouchpanelSource.firmwareVersion
 * unchanged, so emission timing, repeats and errors all come from that source.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryFirmwareVersion(private val touchpanelSource: TouchpanelSource) :
    QueryUseCase<TouchpanelProperty.FirmwareVersion> {
    override fun invoke(): Flowable<TouchpanelProperty.FirmwareVersion> {
        return touchpanelSource.firmwareVersion()
    }
}
