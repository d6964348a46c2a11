/*
 * Forwards TouchpanelSource.systemMute unchanged as TouchpanelProperty.SystemVolumeMuteOn values,
 * matching what QueryMasterVolumeMute returns for the same source.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QuerySystemMute(private val touchpanelSource: TouchpanelSource) : QueryUseCase<TouchpanelProperty.SystemVolumeMuteOn> {
    override fun invoke(): Flowable<TouchpanelProperty.SystemVolumeMuteOn> {
        return touchpanelSource.systemMute()
    }
}
