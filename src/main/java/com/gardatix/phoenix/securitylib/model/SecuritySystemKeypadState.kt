/*
 * Snapshot of a keypad display: its status text and indicator states.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemKeypadState(val statusText: String,
                                     val indicatorState: List<SecuritySystemKeypadIndicatorState>) {

    companion object {
        /**
         * Shared value with blank status text and no indicator states.
         */
        val EMPTY = SecuritySystemKeypadState("", emptyList())
    }
}
