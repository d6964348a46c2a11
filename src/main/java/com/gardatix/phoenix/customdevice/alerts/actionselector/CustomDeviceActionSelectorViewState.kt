/*
 * Holds the dialog's rows. viewModels is a var so that presenter state actions can replace the
 * list in place.
 */
package com.gardatix.phoenix.customdevice.alerts.actionselector

data class CustomDeviceActionSelectorViewState(
    var viewModels: List<CustomDeviceActionSelectorViewModel>
)
