/*
 * Exposes the touchpanel's display timeout as an Int stream by passing
 * TouchpanelSource.displayTimeout through unchanged.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryDisplayTimeoutInFirmware(private val touchpanelSource: TouchpanelSource) :
    QueryUseCase<Int> {
    override fun invoke(): Flowable<Int> {
        return touchpanelSource.displayTimeout()
    }
}
