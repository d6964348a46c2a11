package com.gardatix.phoenix.securitylib.model

/**
 * Wraps a [SecuritySystem] and its [SecuritySystemState].
 *
 * @property securitySystem the security system.
 * @property securitySystemState the security system state.
 * @property keypadIndicatorWithStates list of available indicators and its states for the security system.
 *
 * @constructor creates a [SecuritySystemWithState].
 */
data class SecuritySystemWithState(
    val securitySystem: SecuritySystem,
    val securitySystemState: SecuritySystemState,
    val keypadIndicatorWithStates: List<SecuritySystemKeypadIndicatorWithState>
) {

    companion object {
        /**
         * Placeholder pairing the EMPTY system with the EMPTY state and no keypad indicators;
         * data-class equality lets callers compare against it directly.
         */
        val EMPTY = SecuritySystemWithState(
            securitySystem = SecuritySystem.EMPTY,
            securitySystemState = SecuritySystemState.EMPTY,
            keypadIndicatorWithStates = emptyList()
        )
    }
}
