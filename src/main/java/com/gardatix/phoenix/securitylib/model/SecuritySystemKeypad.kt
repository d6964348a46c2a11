/*
 * Describes a keypad layout as three lists: numeric buttons, function buttons and indicators.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemKeypad(
    val numericButtons: List<SecuritySystemKeypadNumericButton>,
    val functionButtons: List<SecuritySystemKeypadFunctionButton>,
    val indicators: List<SecuritySystemKeypadIndicator>
) {
    companion object {
        /**
         * Shared value with all three lists empty, and equal to any other all-empty keypad.
         */
        val EMPTY = SecuritySystemKeypad(emptyList(), emptyList(), emptyList())
    }
}
