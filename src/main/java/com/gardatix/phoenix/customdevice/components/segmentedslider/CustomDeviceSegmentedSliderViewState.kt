/*
 * Holds the editable display state of a slider component: its title, type, current value (which
 * may be null), labels, enabled flag and bounds.
 */
package com.gardatix.phoenix.customdevice.components.segmentedslider

data class CustomDeviceSegmentedSliderViewState(
    var title: String,
    var sliderType: SliderType,
    var currentValue: Int?,
    var sliderValues: List<String>,
    var isComponentEnabled: Boolean,
    var minValue: Int,
    var maxValue: Int
)
