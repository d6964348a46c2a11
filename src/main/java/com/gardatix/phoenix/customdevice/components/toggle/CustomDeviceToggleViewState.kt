/*
 * Holds everything render applies to one toggle row, where a null isOn leaves the switch
 * unchanged.
 */
package com.gardatix.phoenix.customdevice.components.toggle

data class CustomDeviceToggleViewState(
        var label: String,
        var status: String,
        var isOn: Boolean?,
        var shouldShowDots: Boolean,
        var isComponentEnabled: Boolean)
