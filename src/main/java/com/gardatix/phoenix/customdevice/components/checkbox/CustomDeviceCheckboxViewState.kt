/*
 * Mutable holder of what the checkbox view shows, which the presenter edits field by field.
 */
package com.gardatix.phoenix.customdevice.components.checkbox

data class CustomDeviceCheckboxViewState(
    var label: String,
    var secondaryLabel: String,
    var isChecked: Boolean,
    var isComponentEnabled: Boolean
)
