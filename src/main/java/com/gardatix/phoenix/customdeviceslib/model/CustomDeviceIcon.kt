/*
 * Icon state for a device: a loading spinner, an icon resource id, or no icon.
 */
package com.gardatix.phoenix.customdeviceslib.model

sealed class CustomDeviceIcon {
    object Spinner : CustomDeviceIcon()
    data class Icon(val iconResId: Int?) : CustomDeviceIcon()
    object None: CustomDeviceIcon()
}
