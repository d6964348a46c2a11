/*
 * Holds the keypad's mutable render state: one enabled flag, plus a show flag and a label for each
 * function key.
 */
package com.gardatix.phoenix.customdevice.components.keypad

class CustomDeviceKeypadViewState(
        var isEnabled: Boolean,
        var isFirstFunctionEnabled: Boolean,
        var isSecondFunctionEnabled: Boolean,
        var firstFunctionLabel: String,
        var secondFunctionLabel: String
)
