/*
 * Carries one light load with a view state for each of its channels, and passes its load id to
 * DiffUtilViewModel.
 */
package com.gardatix.phoenix.lights.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.lightslib.model.LightChannelType
import com.gardatix.phoenix.lightslib.model.LightLoad

data class LightViewModel(
    val lightLoadId: Int,
    val lightLoad: LightLoad,
    val lightLoadState: Map<LightChannelType, LightLoadViewState>
) : DiffUtilViewModel(lightLoadId)
