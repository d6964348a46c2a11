/*
 * Holds one selectable row's name, value and selection flags, and hands value to
 * DiffUtilViewModel.
 */
package com.gardatix.phoenix.customdevice.components.selectionscreen

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class CustomDeviceSelectionViewModel(
    val name: String,
    val isItemSelected: Boolean,
    val value: String,
    val isSelectionEnabled: Boolean
) : DiffUtilViewModel(value)
