/*
 * Holds the two texts and the enabled flag that the selector button view renders.
 */
package com.gardatix.phoenix.customdevice.components.selectorbutton

data class CustomDeviceSelectorButtonViewState(
        var value: String,
        var description: String,
        var isEnabled: Boolean
)
