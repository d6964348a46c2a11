/*
 * Exposes the master mute state by forwarding TouchpanelSource.systemMute unchanged, the same
 * stream QuerySystemMute returns, as TouchpanelProperty.SystemVolumeMuteOn values.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryMasterVolumeMute(private val touchpanelSource: TouchpanelSource) :
    QueryUseCase<TouchpanelProperty.SystemVolumeMuteOn> {
    override fun invoke(): Flowable<TouchpanelProperty.SystemVolumeMuteOn> {
        return touchpanelSource.systemMute()
    }
}
