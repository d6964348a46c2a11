/*
 * Defines the kinds of row in the options list: a title, a button action, and a divider whose one
 * shared object serves every divider row.
 */
package com.gardatix.phoenix.optionsdialog.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialogButton

sealed class OptionsDialogViewModel : DiffUtilViewModel() {
    data class OptionsDialogTitleViewModel(val title: String) : OptionsDialogViewModel()
    data class OptionsDialogActionViewModel(val optionsDialogButton: OptionsDialogButton) : OptionsDialogViewModel()
    object OptionsDialogDividerViewModel : OptionsDialogViewModel()
}
