/*
 * Exposes the system volume as an Int stream taken unchanged from TouchpanelSource.systemVolume,
 * as QueryMasterVolumeLevel also does.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QuerySystemVolume(private val touchpanelSource: TouchpanelSource) : QueryUseCase<Int> {
    override fun invoke(): Flowable<Int> {
        return touchpanelSource.systemVolume()
    }
}
