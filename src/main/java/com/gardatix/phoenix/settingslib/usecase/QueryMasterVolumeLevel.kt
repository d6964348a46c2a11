/*
 * Exposes the master volume level as an Int stream read from TouchpanelSource.systemVolume, the
 * same source QuerySystemVolume uses.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryMasterVolumeLevel(private val touchpanelSource: TouchpanelSource) : QueryUseCase<Int> {
    override fun invoke(): Flowable<Int> {
        return touchpanelSource.systemVolume()
    }
}
