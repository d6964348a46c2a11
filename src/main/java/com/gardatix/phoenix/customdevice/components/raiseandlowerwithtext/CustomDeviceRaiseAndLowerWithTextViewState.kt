/*
 * Holds the texts and enable flags that the raise-and-lower view renders; value may be null.
 */
package com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext

data class CustomDeviceRaiseAndLowerWithTextViewState(
    var label: String,
    var value: String?,
    var canRaiseValue: Boolean,
    var canLowerValue: Boolean,
    var isComponentEnabled: Boolean
)
