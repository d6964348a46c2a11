/*
 * Defines the three row kinds of the action selector list: a title text, a button row wrapping an
 * OptionsDialogButton, and a divider. The title and button rows are data classes with value
 * equality, while the divider is a single shared object.
 */
package com.gardatix.phoenix.customdevice.alerts.actionselector

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialogButton

sealed class CustomDeviceActionSelectorViewModel : DiffUtilViewModel() {
    data class CustomDeviceActionSelectorTitleViewModel(val title: String) :
        CustomDeviceActionSelectorViewModel()

    data class CustomDeviceActionSelectorActionViewModel(
        val optionsDialogButton: OptionsDialogButton
    ) :
        CustomDeviceActionSelectorViewModel()

    object CustomDeviceActionSelectorDividerViewModel : CustomDeviceActionSelectorViewModel()
}
