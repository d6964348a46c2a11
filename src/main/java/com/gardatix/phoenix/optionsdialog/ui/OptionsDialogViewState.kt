/*
 * Holds the rows the options fragment renders into its list.
 */
package com.gardatix.phoenix.optionsdialog.ui

data class OptionsDialogViewState(
    var viewModels: List<OptionsDialogViewModel>
)
