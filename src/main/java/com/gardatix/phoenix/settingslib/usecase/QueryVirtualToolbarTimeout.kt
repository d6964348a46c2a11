/*
 * Exposes the current virtual toolbar timeout by forwarding TouchpanelSource.virtualToolbarTimeout
 * unchanged. Values are of the same type that QueryVirtualToolbarTimeoutSelectionValues lists as
 * choices.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.settingslib.model.VirtualToolbarTimeoutSelectionValue
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryVirtualToolbarTimeout(private val touchpanelSource: TouchpanelSource) :
    QueryUseCase<VirtualToolbarTimeoutSelectionValue> {
    override fun invoke(): Flowable<VirtualToolbarTimeoutSelectionValue> {
        return touchpanelSource.virtualToolbarTimeout()
    }
}
