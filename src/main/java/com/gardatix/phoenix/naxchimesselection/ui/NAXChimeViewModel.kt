/*
 * Immutable row model holding a chime's shown title, its chime name and whether it is selected;
 * the id passes to DiffUtilViewModel.
 */
package com.gardatix.phoenix.naxchimesselection.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName

data class NAXChimeViewModel(
    override val id: Int,
    val title: String,
    val chimeFriendlyName: ChimeFriendlyName,
    val isSelected: Boolean
) : DiffUtilViewModel(id)
