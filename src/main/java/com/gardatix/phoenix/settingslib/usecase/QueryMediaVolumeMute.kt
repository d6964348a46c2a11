/*
 * Forwards TouchpanelSource.mediaMute unchanged as TouchpanelProperty.MediaVolumeMuteOn values,
 * giving subscribers exactly what QueryMediaMute gives them.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryMediaVolumeMute(private val touchpanelSource: TouchpanelSource) : QueryUseCase<TouchpanelProperty.MediaVolumeMuteOn> {
    override fun invoke(): Flowable<TouchpanelProperty.MediaVolumeMuteOn> {
        return touchpanelSource.mediaMute()
    }
}
