/*
 * Holds two offline flags for security systems: all offline, any offline.
 */
package com.gardatix.phoenix.securitylib.usecase

data class SecurityState(
    val areAllOffline: Boolean,
    val isAnyOffline: Boolean
)
