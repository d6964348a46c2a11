/*
 * Supplies the choices for the virtual toolbar timeout as a fixed list of every
 * VirtualToolbarTimeoutSelectionValue constant, independent of any touchpanel source.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.settingslib.model.VirtualToolbarTimeoutSelectionValue

import io.reactivex.Flowable

class QueryVirtualToolbarTimeoutSelectionValues :
    QueryUseCase<List<VirtualToolbarTimeoutSelectionValue>> {

    /**
     * values() yields the constants in declaration order, and this list is built once per
     * instance.
     */
    private val list = VirtualToolbarTimeoutSelectionValue.values().toList()


    override fun invoke(): Flowable<List<VirtualToolbarTimeoutSelectionValue>> {
        // Emits the single list and then completes.
        return Flowable.just(list)
    }
}
