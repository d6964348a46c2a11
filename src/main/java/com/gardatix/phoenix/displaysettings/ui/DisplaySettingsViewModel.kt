/*
 * One display-list row; its command id also goes to DiffUtilViewModel.
 */
package com.gardatix.phoenix.displaysettings.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class DisplaySettingsViewModel(val commandId: Int, val displayName: String, val isEditModeOn: Boolean) :
    DiffUtilViewModel(commandId)
