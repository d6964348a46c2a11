/*
 * Defines the two kinds of item the component list shows. Each passes an id up to
 * DiffUtilViewModel.
 */
package com.gardatix.phoenix.customdevice.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.customdevice.model.ComponentIdentifier

sealed class CustomDeviceViewModel(override val id: Int) : DiffUtilViewModel(
    id
) {

    @Suppress("EqualsOrHashCode")
    data class StatusViewModel(override val id: Int, val status: String) :
        CustomDeviceViewModel(id)

    /**
     * The id is the hash of componentIdentifier, so two components whose identifiers hash equally
     * get the same id.
     */
    data class ComponentViewModel(
        val componentIdentifier: ComponentIdentifier,
        val type: ComponentType,
        val borderRenderType: BorderRenderType
    ) : CustomDeviceViewModel(componentIdentifier.hashCode())


}
