/*
 * One command an area offers, with its icon, priority, passcode requirement and hold time.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemAreaCommand(
    val id: Int,
    val name: String,
    val icon: SecuritySystemButtonIcon,
    val priority: SecuritySystemCommandPriority,
    val requiresPasscode: Boolean,
    val holdTime: Int
)
