/*
 * Pairs an element's arming state type with a priority for that state.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemElementArmingState(
    val armingState: SecuritySystemElementArmingStateType,
    val priority: SecuritySystemStatePriority
)
