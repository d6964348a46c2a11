/*
 * Pairs one area with its state as a single immutable value with data-class equality.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemAreaWithState(
    val securitySystemArea: SecuritySystemArea,
    val securitySystemAreaState: SecuritySystemAreaState
)
