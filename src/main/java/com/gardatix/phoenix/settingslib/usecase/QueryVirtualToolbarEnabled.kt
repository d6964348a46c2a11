/*
 * Exposes whether the virtual toolbar is enabled by forwarding
 * TouchpanelSource.virtualToolbarEnabled unchanged as TouchpanelProperty.VirtualToolbarEnabled
 * values. It adds no mapping, filtering or error handling.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryVirtualToolbarEnabled(private val touchpanelSource: TouchpanelSource) :
    QueryUseCase<TouchpanelProperty.VirtualToolbarEnabled> {
    override fun invoke(): Flowable<TouchpanelProperty.VirtualToolbarEnabled> {
        return touchpanelSource.virtualToolbarEnabled()
    }
}
