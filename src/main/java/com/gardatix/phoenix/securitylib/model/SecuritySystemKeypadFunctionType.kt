/*
 * Kinds of keypad function: custom, four navigation directions and select.
 */
package com.gardatix.phoenix.securitylib.model

enum class SecuritySystemKeypadFunctionType {
    CUSTOM,
    NAVIGATE_UP,
    NAVIGATE_DOWN,
    NAVIGATE_LEFT,
    NAVIGATE_RIGHT,
    NAVIGATE_SELECT;

    /**
     * True only for NAVIGATE_SELECT.
     */
    fun isNavigateSelect() = this == NAVIGATE_SELECT
}
