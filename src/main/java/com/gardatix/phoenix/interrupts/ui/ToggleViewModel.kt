/*
 * Data for one toggle row; id is passed to DiffUtilViewModel, and isOn may be null.
 */
package com.gardatix.phoenix.interrupts.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class ToggleViewModel(
    override val id: Int,
    val interruptId: Int,
    val chimeType: Int,
    val title: String,
    val subTitle: String,
    val isOn: Boolean?) : DiffUtilViewModel(id)
