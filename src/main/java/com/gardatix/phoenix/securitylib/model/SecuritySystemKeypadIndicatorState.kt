/*
 * Gives an off, on or blinking state for the indicator named by indicatorId.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemKeypadIndicatorState(
    val indicatorId: Int,
    val state: SecuritySystemKeypadIndicatorStateType
)
