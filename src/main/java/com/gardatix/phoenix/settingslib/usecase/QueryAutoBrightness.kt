/*
 * Query use case for the display auto-brightness property. Each call returns
 * touchpanelSource.autoBrightness() unchanged, so its emissions, errors and completion are those
 * of the source.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryAutoBrightness(private val touchpanelSource: TouchpanelSource) :
    QueryUseCase<TouchpanelProperty.DisplayAutoBrightness> {
    override operator fun invoke(): Flowable<TouchpanelProperty.DisplayAutoBrightness> {
        return touchpanelSource.autoBrightness()
    }
}
