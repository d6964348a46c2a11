/*
 * Mutable state a text entry field renders: label, error text, current value, input kind, and
 * obscuring and enabled flags.
 */
package com.gardatix.phoenix.customdevice.components.textentry

data class CustomDeviceTextEntryViewState(
    var label: String,
    var errorText: String,
    var value: String?,
    var inputType: TextEntryInputType,
    var obscureInput: Boolean,
    var passwordVisible: Boolean,
    var enabled: Boolean
)
