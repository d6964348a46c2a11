/*
 * Holds the subheader label, mutable so presenter reducers can overwrite it.
 */
package com.gardatix.phoenix.customdevice.components.subheader

data class CustomDeviceSubheaderViewState(
        var label: String
)
