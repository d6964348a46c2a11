/*
 * Holds the labels, the enabled flag and the icon that CustomDeviceStatusAndButtonView.render
 * draws in one pass.
 */
package com.gardatix.phoenix.customdevice.components.statusandbutton

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceIcon

data class CustomDeviceStatusAndButtonViewState(
    var label: String,
    var status: String,
    var buttonLabel: String,
    var isComponentEnabled: Boolean,
    var icon: CustomDeviceIcon
)
