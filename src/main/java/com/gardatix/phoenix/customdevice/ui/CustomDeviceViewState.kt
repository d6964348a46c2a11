/*
 * Screen state handed to render; an empty viewModels list switches to the empty screen.
 */
package com.gardatix.phoenix.customdevice.ui

data class CustomDeviceViewState(
    var title: String,
    var status: String?,
    var viewModels: List<CustomDeviceViewModel>,
    var shouldShowOverlay: Boolean = false,
    var emptyStateIcon: EmptyStateIcon? = null
)
