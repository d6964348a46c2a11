/*
 * Query use case that forwards the media volume stream from the injected settings source
 * unchanged.
 */
package com.gardatix.phoenix.touchpanelsettingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.touchpanelsettingslib.source.TouchPanelSettingsSource

import io.reactivex.Flowable

class QueryMediaVolumeLevel(private val touchPanelSettingsSource: TouchPanelSettingsSource) : QueryUseCase<Int> {

    override fun invoke(): Flowable<Int> = touchPanelSettingsSource.mediaVolume()
}
