/*
 * Pairs one keypad indicator with its current state as one immutable value.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemKeypadIndicatorWithState(
    val keypadIndicator: SecuritySystemKeypadIndicator,
    val keypadIndicatorState: SecuritySystemKeypadIndicatorState)
