/*
 * Mutable state that a button renders: its label, its icon and whether it accepts input.
 */
package com.gardatix.phoenix.customdevice.components.button

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceIcon

data class CustomDeviceButtonViewState(
    var label: String,
    var icon: CustomDeviceIcon,
    var isComponentEnabled: Boolean,
)
