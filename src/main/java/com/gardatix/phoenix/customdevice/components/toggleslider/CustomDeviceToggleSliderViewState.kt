/*
 * Holds what render needs: texts, optional switch and slider values, slider max, and error and
 * enabled flags.
 */
package com.gardatix.phoenix.customdevice.components.toggleslider

data class CustomDeviceToggleSliderViewState(
    var label: String,
    var status: String,
    var isOn: Boolean?,
    var sliderValue: Int?,
    var sliderMax: Int,
    var shouldShowError: Boolean,
    var isComponentEnabled: Boolean
)
