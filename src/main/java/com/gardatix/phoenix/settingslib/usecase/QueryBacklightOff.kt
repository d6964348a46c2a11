/*
 * Query use case for the system backlight-off property. Each call returns
 * touchpanelSource.backlightOff() unchanged, so its emissions, errors and completion are those of
 * the source.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryBacklightOff(private val touchpanelSource: TouchpanelSource) :
    QueryUseCase<TouchpanelProperty.SystemBacklightOff> {
    override operator fun invoke(): Flowable<TouchpanelProperty.SystemBacklightOff> {
        return touchpanelSource.backlightOff()
    }
}
