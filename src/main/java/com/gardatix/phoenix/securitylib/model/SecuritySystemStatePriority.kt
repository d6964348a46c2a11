package com.gardatix.phoenix.securitylib.model

/**
 * Indicates the priority of a [SecuritySystemState].
 */
enum class SecuritySystemStatePriority {
    /**
     * Declared first, so it has the lowest ordinal and sorts before PRIMARY.
     */
    UNINITIALIZED,
    PRIMARY,
    SECONDARY
}
