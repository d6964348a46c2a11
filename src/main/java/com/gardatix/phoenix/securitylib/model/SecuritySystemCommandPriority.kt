/*
 * Two-level command priority, and the ordinal order puts PRIMARY before SECONDARY.
 */
package com.gardatix.phoenix.securitylib.model

enum class SecuritySystemCommandPriority {
    PRIMARY,
    SECONDARY
}
