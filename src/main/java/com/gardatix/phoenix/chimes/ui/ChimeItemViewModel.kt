/*
 * Row data for one chime. The id feeds the diffing base class, and a null isSelected leaves the
 * radio button untouched.
 */
package com.gardatix.phoenix.chimes.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.interruptslib.model.ChimeType

data class ChimeItemViewModel(
    override val id: Int,
    val title: String,
    val chimeType: ChimeType,
    val isSelected: Boolean?

) : DiffUtilViewModel(id)
