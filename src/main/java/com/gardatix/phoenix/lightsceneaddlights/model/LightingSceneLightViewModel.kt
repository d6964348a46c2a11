/*
 * Defines the two row kinds of the add-lights list, each given a DiffUtilViewModel id: headers use
 * their category name's hash code, load rows reuse their load id.
 */
package com.gardatix.phoenix.lightsceneaddlights.model

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.lightsceneaddlights.ui.LightingSceneAddLightsLoadViewState
import com.gardatix.phoenix.lightslib.model.LightChannelType
import com.gardatix.phoenix.lightslib.model.LightLoad

sealed class LightingSceneLightViewModel(override val id: Int) : DiffUtilViewModel(id) {

    /**
     * Two category names with the same hash code would produce the same row id.
     */
    data class HeaderViewModel(val categoryName: String, val loadCount: Int) :
        LightingSceneLightViewModel(categoryName.hashCode())

    /**
     * lightLoadState holds one view state per channel type of the load.
     */
    data class LightLoadViewModel(
        val lightLoadId: Int,
        val lightLoad: LightLoad,
        val lightLoadState: Map<LightChannelType, LightingSceneAddLightsLoadViewState>
    ) :
        LightingSceneLightViewModel(lightLoadId)

}
