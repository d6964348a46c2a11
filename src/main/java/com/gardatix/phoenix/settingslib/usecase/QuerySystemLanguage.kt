/*
 * Exposes the touchpanel's system language by forwarding TouchpanelSource.systemLanguage unchanged
 * as a stream of TouchpanelProperty.SystemLanguage values, with no filtering of repeats.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QuerySystemLanguage(private val touchpanelSource: TouchpanelSource) :
    QueryUseCase<TouchpanelProperty.SystemLanguage> {
    override fun invoke(): Flowable<TouchpanelProperty.SystemLanguage> {
        return touchpanelSource.systemLanguage()
    }
}
