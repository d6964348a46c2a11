/*
 * Exposes whether a hardkey press wakes the display by forwarding TouchpanelSource.wakeOnHardkey
 * unchanged as a stream of TouchpanelProperty.HardkeyWakesLcd values.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryHardkeyWakeInFirmware(private val touchpanelSource: TouchpanelSource) :
    QueryUseCase<TouchpanelProperty.HardkeyWakesLcd> {
    override fun invoke(): Flowable<TouchpanelProperty.HardkeyWakesLcd> {
        return touchpanelSource.wakeOnHardkey()
    }
}
