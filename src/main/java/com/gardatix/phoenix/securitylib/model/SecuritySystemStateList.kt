package com.gardatix.phoenix.securitylib.model

/**
 * A list of [SecuritySystemState]s and an associated revstamp of the list of [SecuritySystemState]s.
 *
 * @property revstamp a version identifier of the list of [SecuritySystemState]s.
 * @property securitySystemsStates the list of [SecuritySystemState]s.
 *
 * @constructor creates a [SecuritySystemStateList].
 */
data class SecuritySystemStateList(
    val securitySystemsStates: List<SecuritySystemState>,
    val revstamp: Long = 0L
) {
    companion object {
        /**
         * Placeholder with no states and revstamp 0, the same revstamp the constructor uses when
         * none is given.
         */
        val EMPTY = SecuritySystemStateList(
            securitySystemsStates = emptyList(),
            revstamp = 0L
        )
    }
}
