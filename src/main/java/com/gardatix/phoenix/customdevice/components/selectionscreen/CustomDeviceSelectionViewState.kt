/*
 * Wraps the row view models that render submits to the selection adapter.
 */
package com.gardatix.phoenix.customdevice.components.selectionscreen

data class CustomDeviceSelectionViewState(
    var viewModels: List<CustomDeviceSelectionViewModel>
)
