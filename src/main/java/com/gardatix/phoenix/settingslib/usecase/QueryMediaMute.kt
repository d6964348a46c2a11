/*
 * Exposes the media mute state by forwarding TouchpanelSource.mediaMute unchanged, the same stream
 * QueryMediaVolumeMute returns, as TouchpanelProperty.MediaVolumeMuteOn values.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryMediaMute(private val touchpanelSource: TouchpanelSource) :
    QueryUseCase<TouchpanelProperty.MediaVolumeMuteOn> {
    override fun invoke(): Flowable<TouchpanelProperty.MediaVolumeMuteOn> {
        return touchpanelSource.mediaMute()
    }
}
