/*
 * Query use case that passes the display brightness stream straight through from the injected
 * settings source, with no mapping or caching.
 */
package com.gardatix.phoenix.touchpanelsettingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.touchpanelsettingslib.source.TouchPanelSettingsSource

import io.reactivex.Flowable

class QueryDisplayBrightness(private val touchPanelSettingsSource: TouchPanelSettingsSource) : QueryUseCase<Int> {

    override fun invoke(): Flowable<Int> = touchPanelSettingsSource.displayBrightness()
}
