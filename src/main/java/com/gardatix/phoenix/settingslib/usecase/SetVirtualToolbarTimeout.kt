/*
 * Sends a VirtualToolbarTimeoutSelectionValue to the touchpanel source's setVirtualToolbarTimeout.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.settingslib.model.VirtualToolbarTimeoutSelectionValue
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Completable

class SetVirtualToolbarTimeout(
    private val touchpanelSource: TouchpanelSource
) : CommandUseCaseWithParam<VirtualToolbarTimeoutSelectionValue> {
    /**
     * The selection object is passed whole, not reduced to a number as SetDisplayTimeoutImpl does,
     * so interpreting it is left to the source.
     */
    override fun invoke(param: VirtualToolbarTimeoutSelectionValue): Completable =
        touchpanelSource.setVirtualToolbarTimeout(param)
}
