/*
 * Wraps one SecurityState, which may be null, as an immutable value with data-class equality.
 */
package com.gardatix.phoenix.securitylib.usecase

data class SecuritySubsystemState(val securityState: SecurityState?)
