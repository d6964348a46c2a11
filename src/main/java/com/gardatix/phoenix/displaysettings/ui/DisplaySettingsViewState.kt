/*
 * Mutable screen state: the row list and whether edit mode is on.
 */
package com.gardatix.phoenix.displaysettings.ui

data class DisplaySettingsViewState(var displayList: MutableList<DisplaySettingsViewModel>, var isEditModeOn: Boolean)
